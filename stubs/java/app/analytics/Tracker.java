package app.analytics;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Stand-in for the analytics SDK the app reaches as app.analytics.Tracker (keyed by a config key,
 * a device token and a result image; not in the first commit and not served): only the members
 * the app calls. Events are written to the Android log under the tag "Tracker" and go to no
 * network.
 */
public class Tracker {

    private static String key;
    private static String token;
    private static String userId;

    private Tracker() {
    }

    public static void init(String configKey, String deviceToken, Application application, String imageName) {
        key = configKey;
        token = deviceToken;
    }

    public static Tracker create(Context context) {
        return new Tracker();
    }

    public static void setUserId(String id, boolean loggedIn) {
        userId = id;
    }

    public void track(String event) {
        Log.i("Tracker", event);
    }

    public void track(String event, Bundle params) {
        Log.i("Tracker", event + " " + params);
    }

    public void trackPurchase(BigDecimal amount, Currency currency) {
        Log.i("Tracker", "purchase " + amount + " " + currency.getCurrencyCode());
    }
}
