/*
 * Reports startup, purchase and registration events to AppsFlyer through the SDK's shared
 * AppsFlyerLib instance.
 */
package app.analytics.trackers;

import android.content.Context;

import app.localization.Localizer;
import app.log.Logger;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

/**
 * log analytics service
 */

public class AppsFlyerTracker {
    public static void trackStartup(Context context) {
        // A null context skips the startup event.
        if (context == null) {
            return;
        }
        AppsFlyerLib.getInstance().trackEvent(context, Localizer.instance.getLocalizedString(30062), null);
    }


    public static void trackPurchase(Context context, String itemId, String currency, double price) {
        // Builds the standard af_purchase event; the same price fills both af_price and
        // af_revenue, so 4.99 appears under each key.
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_price", price);
        eventValue.put("af_currency", currency);
        eventValue.put("af_content_id", itemId);
        eventValue.put("af_revenue", price);
        AppsFlyerLib.getInstance().trackEvent(context, "af_purchase", eventValue);

    }

    public static void trackRegistration(Context context) {
        try {
            // Any exception from the SDK is logged through app.log.Logger and is not passed to the
            // caller.
            AppsFlyerLib.getInstance().trackEvent(context, "af_complete_registration", null);

        } catch (Exception e) {
            Logger.instance.logThrowable(e);
        }
    }
}
