package common.logging;

import app.logging.Logger;
import app.logging.LoggerFactory;

/**
 * Named loggers for model classes; served by the app's log router.
 */
public final class Logging {

    private Logging() {
    }

    public static Logger getLogger(String name) {
        return LoggerFactory.getLogger(name);
    }
}
