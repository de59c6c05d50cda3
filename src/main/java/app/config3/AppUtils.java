/*
 * Static helpers that route string lookups and logging through the shared Localizer and Logger
 * singletons. The log tag, plain messages and format patterns all come from localized string ids,
 * and logFormatted fills a localized pattern with MessageFormat before passing it to the logger.
 */
package app.config3;

import android.content.Context;

import app.localization.Localizer;
import app.log.Logger;

import java.text.MessageFormat;

public class AppUtils {

    public static String getString(int id) {
        return Localizer.instance.getLocalizedString(id);
    }

    public static String identity(String s) {
        return s;
    }

    public static String getLogTag() {
        int id = 30245;
        String tag = getString(id);
        return tag;
    }

    /**
     * Any exception from the package lookup is swallowed and 0 is returned, so callers get 0 both
     * on failure and for a real version code of 0.
     */
    public static int getVersionCode(Context context) {
        try {
            int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            return versionCode;
        } catch (Exception exception) {
        }
        return 0;
    }

    public static void logError(String message) {
        String tag = getLogTag();
        String identifies = identity(message);
        Logger.instance.logWithTag(tag, identifies);
    }

    /**
     * The localized text is a MessageFormat pattern; for example, a pattern "{0} retries" with
     * args (3) becomes "3 retries".
     */
    public static void logFormatted(int id, Object... args) {
        String str = getString(id);
        String msg = MessageFormat.format(str, args);
        Logger.instance.logWithTag(getLogTag(), msg);
    }
}
