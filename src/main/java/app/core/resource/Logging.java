package app.core.resource;

import android.util.Log;

/**
 * The task bus's message table and logger. Every lookup returns its own id written in decimal (no
 * table of texts is shipped or read). The logger writes through android.util.Log, as
 * app.records.AppHelper does.
 */
public final class Logging {

    private static final String TAG = "Logging";

    private static final Logging INSTANCE = new Logging();

    private Logging() {
    }

    public static String getMessage(int id) {
        return String.valueOf(id);
    }

    public static Logging getLogger() {
        return INSTANCE;
    }

    public void info(String message) {
        Log.i(TAG, message);
    }

    public void warn(String message) {
        Log.w(TAG, message);
    }

    public void error(String message) {
        Log.e(TAG, message);
    }

    public void error(Throwable t, String message) {
        Log.e(TAG, message, t);
    }

    public void logException(Throwable t, String message) {
        Log.e(TAG, message, t);
    }
}
