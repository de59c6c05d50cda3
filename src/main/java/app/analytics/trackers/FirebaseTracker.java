/*
 * Mirrors FacebookTracker's events onto the app's own Tracker, using the same localized parameter
 * keys and event names so that both services receive matching events. A null context makes every
 * method return without tracking. trackPurchase is the one addition. It makes two calls on the
 * same Tracker: a purchase record, followed by a named event that holds the item details and the
 * price.
 */
package app.analytics.trackers;

import android.content.Context;
import android.os.Bundle;

import app.analytics.Tracker;
import app.localization.Localizer;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Locale;

public class FirebaseTracker {


    public static void trackPurchase(Context context, String id, String category, String name, double price) {
        if (context == null) {
            return;
        }

        // Tracker.create is called per event here and in every method; no instance is kept between
        // calls.
        Tracker tracker = Tracker.create(context);
        // Records a purchase of amount 1 in the currency of the device's default locale, and only
        // the event below carries the price argument. Currency.getInstance throws
        // IllegalArgumentException when that locale's country has no supported currency, and the
        // event below is then never sent.
        tracker.trackPurchase(new BigDecimal(1), Currency.getInstance(Locale.getDefault()));
        Bundle params = new Bundle();
        Localizer localizer = Localizer.instance;
        params.putString(localizer.getLocalizedString(30092), id);
        params.putString(localizer.getLocalizedString(30063), category);
        params.putString(localizer.getLocalizedString(30072), name);
        // The price keeps its double type, so 4.99 is sent as a number rather than as text.
        params.putDouble(localizer.getLocalizedString(30094), price);

        tracker.track(localizer.getLocalizedString(30091), params);

    }

    public static void trackLevelUp(Context context, int level) {
        if (context == null) {
            return;
        }

        Tracker logger = Tracker.create(context);
        Bundle params = new Bundle();
        Localizer localizer = Localizer.instance;
        params.putInt(localizer.getLocalizedString(30079), level);
        logger.track(localizer.getLocalizedString(30071), params);
    }

    public static void trackEvent(Context context, String eventName) {
        if (context == null) {
            return;
        }
        Tracker logger = Tracker.create(context);
        logger.track(eventName);
    }

    /**
     * The Bundle is passed through untouched, so its typed values reach Tracker as given.
     */
    public static void trackEventWithParams(Context context, String eventName, Bundle params) {
        if (context == null) {
            return;
        }

        Tracker logger = Tracker.create(context);
        logger.track(eventName, params);
    }

    public static void trackDetail(Context context, String id, String name) {
        if (context == null) {
            return;
        }

        Bundle params = new Bundle();
        Localizer localizer = Localizer.instance;
        params.putString(localizer.getLocalizedString(30082), id);
        params.putString(localizer.getLocalizedString(30072), name);

        Tracker logger = Tracker.create(context);
        logger.track(localizer.getLocalizedString(30098), params);
    }


    public static void trackContent(Context context, String id, String name) {
        if (context == null) {
            return;
        }

        Bundle params = new Bundle();
        Localizer localizer = Localizer.instance;
        params.putString(localizer.getLocalizedString(30082), id);
        params.putString(localizer.getLocalizedString(30072), name);

        Tracker logger = Tracker.create(context);
        logger.track(localizer.getLocalizedString(30101), params);
    }


    /**
     * The value is sent under the same int key that trackLevelUp uses for the level.
     */
    public static void trackLevelValue(Context context, String id, int value) {
        if (context == null) {
            return;
        }

        Tracker logger = Tracker.create(context);
        Bundle params = new Bundle();

        Localizer localizer = Localizer.instance;
        params.putString(localizer.getLocalizedString(30092), id);
        params.putInt(localizer.getLocalizedString(30079), value);
        logger.track(localizer.getLocalizedString(30090), params);
    }


    /**
     * Item views use the same id key as level values and purchases, not the id key of detail,
     * content and share events.
     */
    public static void trackItemView(Context context, String id, String category, String name) {
        if (context == null) {
            return;
        }
        Tracker logger = Tracker.create(context);
        Bundle params = new Bundle();
        Localizer localizer = Localizer.instance;
        params.putString(localizer.getLocalizedString(30092), id);
        params.putString(localizer.getLocalizedString(30063), category);
        params.putString(localizer.getLocalizedString(30072), name);

        logger.track(localizer.getLocalizedString(30096), params);

    }


    public static void trackShare(Context context, String id, String name) {
        if (context == null) {
            return;
        }

        Bundle params = new Bundle();
        Localizer localizer = Localizer.instance;
        params.putString(localizer.getLocalizedString(30082), id);
        params.putString(localizer.getLocalizedString(30072), name);

        Tracker logger = Tracker.create(context);
        logger.track(localizer.getLocalizedString(30082), params);
    }
}
