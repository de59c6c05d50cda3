/*
 * Sends app events to Facebook through AppEventsLogger. Each method returns silently on a null
 * context and otherwise builds a logger from that context. All but the two generic methods fill a
 * Bundle whose keys and event name are strings fetched from Localizer by fixed numeric keys.
 * Detail, content and share events carry identical id and name entries and differ only in event
 * name, while item views and level values put the id under a different key.
 */
package app.analytics.trackers;

import android.content.Context;
import android.os.Bundle;

import app.localization.Localizer;

import com.facebook.appevents.AppEventsLogger;

public class FacebookTracker {


    /**
     * The level is stored as an int under the same key that trackLevelValue uses for its value.
     */
    public static void trackLevelUp(Context context, int level) {
        if (context == null) {
            return;
        }

        // A new logger is built on every call in this class; none is cached between events.
        AppEventsLogger logger = AppEventsLogger.newLogger(context);

        Bundle params = new Bundle();
        Localizer localizer = Localizer.instance;
        params.putInt(localizer.getLocalizedString(30079), level);
        logger.logEvent(localizer.getLocalizedString(30071), params);
    }

    public static void trackEvent(Context context, String eventName) {
        if (context == null) {
            return;
        }

        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(eventName);
    }

    /**
     * The caller's Bundle goes to Facebook unchanged; unlike UmengTracker, no nickname entry is
     * added and values keep their types.
     */
    public static void trackEventWithParams(Context context, String eventName, Bundle params) {
        if (context == null) {
            return;
        }

        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(eventName, params);
    }

    public static void trackDetail(Context context, String id, String name) {
        if (context == null) {
            return;
        }

        Bundle params = new Bundle();
        Localizer localizer = Localizer.instance;
        params.putString(localizer.getLocalizedString(30082), id);
        params.putString(localizer.getLocalizedString(30072), name);
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(localizer.getLocalizedString(30098), params);
    }


    public static void trackContent(Context context, String id, String name) {
        if (context == null) {
            return;
        }

        Bundle params = new Bundle();
        Localizer localizer = Localizer.instance;
        params.putString(localizer.getLocalizedString(30082), id);
        params.putString(localizer.getLocalizedString(30072), name);
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(localizer.getLocalizedString(30101), params);
    }


    /**
     * The id and value go under the same keys that FirebaseTracker and UmengTracker use for this
     * event, with the value kept as an int.
     */
    public static void trackLevelValue(Context context, String id, int value) {
        if (context == null) {
            return;
        }

        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle params = new Bundle();

        Localizer localizer = Localizer.instance;
        params.putString(localizer.getLocalizedString(30092), id);
        params.putInt(localizer.getLocalizedString(30079), value);
        logger.logEvent(localizer.getLocalizedString(30090), params);
    }


    public static void trackItemView(Context context, String id, String category, String name) {
        if (context == null) {
            return;
        }
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle params = new Bundle();
        Localizer localizer = Localizer.instance;
        params.putString(localizer.getLocalizedString(30092), id);
        params.putString(localizer.getLocalizedString(30063), category);
        params.putString(localizer.getLocalizedString(30072), name);
        logger.logEvent(localizer.getLocalizedString(30096), params);
    }


    public static void trackShare(Context context, String id, String name) {
        if (context == null) {
            return;
        }

        Bundle params = new Bundle();
        Localizer localizer = Localizer.instance;
        params.putString(localizer.getLocalizedString(30082), id);
        params.putString(localizer.getLocalizedString(30072), name);

        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(localizer.getLocalizedString(30082), params);
    }
}
