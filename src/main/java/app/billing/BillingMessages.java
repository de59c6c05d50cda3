/*
 * Supplies the connection state codes, the shared logger and the log message text for the billing
 * package. Messages are looked up by integer key in a table that init loads; until a non-empty
 * table is loaded every lookup returns an empty string and the logger keeps an empty tag.
 */
package app.billing;

import android.content.Context;

import app.image.ImageCodeReader;
import app.image.StringTable;
import app.logging.Logger;
import app.logging.LoggerFactory;

import org.apache.commons.lang3.StringUtils;

public class BillingMessages {

    public static Logger logger = LoggerFactory.tag("");

    public static StringTable analytics = null;

    public static int disconnectedState() {
        return 0;
    }

    public static int connectingState() {
        return 1;
    }

    public static int connectedState() {
        return 2;
    }

    public static String getMessage(int key) {
        if (analytics == null || analytics.isEmpty()) {
            return "";
        }

        return analytics.getString(key);
    }

    public static void init(Context context, String codes) {

        if (StringUtils.isEmpty(codes)) {
            return;
        }

        analytics = ImageCodeReader.getInstance().loadPayload(context, codes);
        if (analytics == null || analytics.isEmpty()) {
            return;
        }

        // Tag and first debug line both come from the loaded table, so they change only after a
        // successful load.
        logger = LoggerFactory.tag(getMessage(0));

        logger.debug(getMessage(1));
    }

    public static Logger getLogger() {
        return logger;
    }
}
