/*
 * Sends events to Umeng as string-keyed maps through MobclickAgent.onEventObject. Every event
 * starts from buildBaseParams, so each map carries the current user's nickname from UserManager.
 * The event's own entries sit beside it, using the same localized keys and event names as the
 * Facebook and Firebase trackers. A null context makes each tracking method return without sending
 * anything.
 */
package app.analytics.trackers;

import android.content.Context;
import android.os.Bundle;

import app.localization.Localizer;
import app.user.session.UserManager;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmengTracker {


    /**
     * Each call returns a new mutable HashMap holding one entry, the nickname from UserManager, so
     * callers may add to it without affecting other events; the context argument is not read.
     */
    public static Map<String, Object> buildBaseParams(Context context) {
        Map<String, Object> baseParams = new HashMap<>();
        baseParams.put(Localizer.instance.getLocalizedString(30095), UserManager.getInstance().getNickname());
        return baseParams;
    }


    public static void trackLevelUp(Context context, int level) {
        if (context == null) {
            return;
        }
        Map<String, Object> params = buildBaseParams(context);
        Localizer localizer = Localizer.instance;
        // The level is boxed into the map as an Integer, keeping its numeric type.
        params.put(localizer.getLocalizedString(30079), level);
        MobclickAgent.onEventObject(context, localizer.getLocalizedString(30071), params);
    }

    public static void trackEvent(Context context, String eventName) {
        if (context == null) {
            return;
        }
        // Even an event with no arguments of its own carries the nickname entry.
        MobclickAgent.onEventObject(context, eventName, buildBaseParams(context));
    }

    public static void trackEventWithParams(Context context, String eventName, Bundle params) {
        if (context == null) {
            return;
        }
        // With no Bundle, the event carries only the nickname entry.
        if (params == null) {
            MobclickAgent.onEventObject(context, eventName, buildBaseParams(context));
        } else {
            Map<String, Object> eParams = buildBaseParams(context);
            // Each Bundle value is turned into text by concatenation: an int 5 becomes "5" and a
            // null value becomes "null". A Bundle key equal to the nickname key replaces the
            // nickname, since the later put wins.
            for (String key : params.keySet()) {
                eParams.put(key, params.get(key) + "");
            }
            MobclickAgent.onEventObject(context, eventName, eParams);
        }
    }

    public static void trackDetail(Context context, String id, String name) {
        if (context == null) {
            return;
        }
        Map<String, Object> params = buildBaseParams(context);
        Localizer localizer = Localizer.instance;
        params.put(localizer.getLocalizedString(30082), id);
        params.put(localizer.getLocalizedString(30072), name);

        MobclickAgent.onEventObject(context, localizer.getLocalizedString(30098), params);
    }


    public static void trackContent(Context context, String id, String name) {
        if (context == null) {
            return;
        }
        Map<String, Object> params = buildBaseParams(context);
        Localizer localizer = Localizer.instance;
        params.put(localizer.getLocalizedString(30082), id);
        params.put(localizer.getLocalizedString(30072), name);

        MobclickAgent.onEventObject(context, localizer.getLocalizedString(30101), params);
    }

    public static void trackLevelValue(Context context, String id, int value) {
        if (context == null) {
            return;
        }
        Map<String, Object> params = buildBaseParams(context);
        Localizer localizer = Localizer.instance;
        params.put(localizer.getLocalizedString(30092), id);
        params.put(localizer.getLocalizedString(30079), value);

        MobclickAgent.onEventObject(context, localizer.getLocalizedString(30090), params);
    }


    public static void trackPurchase(Context context, String category, String id, String name, double price) {
        if (context == null) {
            return;
        }
        Map<String, Object> params = buildBaseParams(context);
        Localizer localizer = Localizer.instance;
        params.put(localizer.getLocalizedString(30092), category);
        params.put(localizer.getLocalizedString(30063), id);
        params.put(localizer.getLocalizedString(30072), name);
        // The price is stored as a boxed Double, so Umeng receives a number rather than the text
        // that trackEventWithParams would produce.
        params.put(localizer.getLocalizedString(30094), price);


        MobclickAgent.onEventObject(context, localizer.getLocalizedString(30091), params);
    }


    public static void trackItemView(Context context, String id, String category, String name) {
        if (context == null) {
            return;
        }
        Map<String, Object> params = buildBaseParams(context);
        Localizer localizer = Localizer.instance;
        params.put(localizer.getLocalizedString(30092), id);
        params.put(localizer.getLocalizedString(30063), category);
        params.put(localizer.getLocalizedString(30072), name);

        MobclickAgent.onEventObject(context, localizer.getLocalizedString(30096), params);
    }


    public static void trackShare(Context context, String id, String name) {
        if (context == null) {
            return;
        }
        Map<String, Object> params = buildBaseParams(context);
        Localizer localizer = Localizer.instance;
        params.put(localizer.getLocalizedString(30082), id);
        params.put(localizer.getLocalizedString(30072), name);

        MobclickAgent.onEventObject(context, localizer.getLocalizedString(30082), params);
    }
}
