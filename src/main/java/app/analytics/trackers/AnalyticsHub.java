/*
 * Fans each analytics call out to the per-service trackers in this package, so callers make one
 * static call per event. Most methods forward their arguments unchanged to Umeng, Facebook and
 * Firebase in that order. trackPurchase instead reaches Umeng, Firebase and AppsFlyer, and only
 * AppsFlyer receives the currency. Only trackEvent and trackEventWithParams catch exceptions; in
 * the other methods an exception from one tracker stops the trackers after it for that event.
 */
package app.analytics.trackers;

import android.content.Context;
import android.os.Bundle;

import app.localization.Localizer;

public class AnalyticsHub {

    public static void trackShare(Context context, String id, String name) {
        UmengTracker.trackShare(context, id, name);
        FacebookTracker.trackShare(context, id, name);
        FirebaseTracker.trackShare(context, id, name);
    }

    public static void trackDetail(Context context, String id, String name) {
        UmengTracker.trackDetail(context, id, name);
        FacebookTracker.trackDetail(context, id, name);
        FirebaseTracker.trackDetail(context, id, name);
    }

    /**
     * AppsFlyerTracker's second parameter is its item id, and the item name is what is passed
     * there; the id and category reach only Umeng and Firebase.
     */
    public static void trackPurchase(Context context, String id, String category, String name, String currency, double price) {
        UmengTracker.trackPurchase(context, id, category, name, price);
        FirebaseTracker.trackPurchase(context, id, category, name, price);
        AppsFlyerTracker.trackPurchase(context, name, currency, price);
    }


    public static void trackLogin(Context context) {
        // Login is sent as a plain named event, so it shares trackEvent's catch and the nickname
        // entry Umeng adds to every event.
        trackEvent(context, Localizer.instance.getLocalizedString(30106));
    }

    public static void trackContent(Context context, String id, String name) {
        UmengTracker.trackContent(context, id, name);
        FacebookTracker.trackContent(context, id, name);
        FirebaseTracker.trackContent(context, id, name);
    }


    public static void trackItemView(Context context, String id, String category, String name) {
        UmengTracker.trackItemView(context, id, category, name);
        FacebookTracker.trackItemView(context, id, category, name);
        FirebaseTracker.trackItemView(context, id, category, name);
    }

    public static void trackEvent(Context context, String eventName) {
        // One try covers all three calls, so if Umeng throws, Facebook and Firebase are skipped
        // for this event and the exception is only printed.
        try {
            UmengTracker.trackEvent(context, eventName);
            FacebookTracker.trackEvent(context, eventName);
            FirebaseTracker.trackEvent(context, eventName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackEventWithParams(Context context, String eventName, Bundle params) {
        try {
            UmengTracker.trackEventWithParams(context, eventName, params);
            FacebookTracker.trackEventWithParams(context, eventName, params);
            FirebaseTracker.trackEventWithParams(context, eventName, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void trackLevelUp(Context context, int level) {
        UmengTracker.trackLevelUp(context, level);
        FacebookTracker.trackLevelUp(context, level);
        FirebaseTracker.trackLevelUp(context, level);
    }

    public static void trackLevelValue(Context context, String id, int value) {
        UmengTracker.trackLevelValue(context, id, value);
        FacebookTracker.trackLevelValue(context, id, value);
        FirebaseTracker.trackLevelValue(context, id, value);
    }
}
