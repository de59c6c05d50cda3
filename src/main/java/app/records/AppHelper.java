package app.records;

import android.util.Log;

/**
 * The table of JSON key names, looked up by number, and the logger the models and requests use.
 * Every lookup returns its own id written in decimal; the stand-in server uses the same tokens.
 * One class serves every call form its callers use.
 */
public final class AppHelper {

    private static final String TAG = "AppHelper";

    private static final AppHelper INSTANCE = new AppHelper();

    private AppHelper() {
    }

    public static String getString(int id) {
        return String.valueOf(id);
    }

    public static String text(int id) {
        return getString(id);
    }

    public static String lookup(int id) {
        return getString(id);
    }

    public static String getKey(int id) {
        return getString(id);
    }

    public static String key(int id) {
        return getString(id);
    }

    public static AppHelper getInstance() {
        return INSTANCE;
    }

    public static AppHelper instance() {
        return INSTANCE;
    }

    public static AppHelper getLogger() {
        return INSTANCE;
    }

    public static AppHelper logger() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i(TAG, message);
    }

    public void log(Throwable t, String message) {
        Log.w(TAG, message, t);
    }

    public void logError(Throwable t, String message) {
        Log.e(TAG, message, t);
    }

    public void logException(Throwable t, String message) {
        Log.e(TAG, message, t);
    }

    public void error(Throwable t, String message) {
        Log.e(TAG, message, t);
    }

    public void warn(String message) {
        Log.w(TAG, message);
    }
}
