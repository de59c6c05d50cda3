package app.config4;

import android.content.Context;
import android.util.Log;

/**
 * The table of setting names (database file names, content-type names, JSON keys and log texts)
 * that the data layer looks up by number, and the logger it reports through. Every lookup returns
 * its own id written in decimal, like the other hidden-string tables.
 */
public final class ConfigStore {

    private static final String TAG = "ConfigStore";

    private static final ConfigStore DEFAULT = new ConfigStore();

    /** Set by {@link #initialize(Context, String)}, which Messages.init calls at start-up. */
    public static Context context;

    private ConfigStore() {
    }

    public static void initialize(Context context, String name) {
        ConfigStore.context = context;
    }

    public static String readSetting(int id) {
        return String.valueOf(id);
    }

    /**
     * Content type of the comic lists. Favourite id lists are saved under Messages.getPrefix() and
     * read back under this name, so both give the same token; episode details use it as the
     * middle part of their database file name on write and on read.
     */
    public static String getPrimarySetting() {
        return readSetting(41);
    }

    /**
     * Name of the default database, and the name PageListSync saves the comic browse list under,
     * which getBrowseInfoOfA reads back under the primary name: the two are the same token.
     */
    public static String getSecondarySetting() {
        return getPrimarySetting();
    }

    /** Gallery lists; favourites are saved under Messages.getSuffix(). */
    public static String getTertiarySetting() {
        return readSetting(43);
    }

    /** Novel lists; favourites are saved under Messages.getSeparator(). */
    public static String getQuaternarySetting() {
        return readSetting(44);
    }

    /** Video lists; favourites are saved under Messages.getDefaultText(). */
    public static String getQuinarySetting() {
        return readSetting(42);
    }

    /** JSON keys of the image info the converters store (Progress / Address fields). */
    public static String getSenarySetting() {
        return readSetting(6);
    }

    public static String getSeptenarySetting() {
        return readSetting(7);
    }

    public static String getOctarySetting() {
        return readSetting(8);
    }

    public static String getNonarySetting() {
        return readSetting(9);
    }

    public static String getDenarySetting() {
        return readSetting(10);
    }

    public static ConfigStore getDefaultConfig() {
        return DEFAULT;
    }

    public void logError(String message) {
        Log.e(TAG, message);
    }

    public void logError(Throwable t, String message) {
        Log.e(TAG, message, t);
    }

    public void logDebug(String message) {
        Log.d(TAG, message);
    }

    public void log(Throwable t, String message) {
        Log.w(TAG, message, t);
    }
}
