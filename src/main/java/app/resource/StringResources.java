package app.resource;

import app.core.resource.Logging;

/**
 * The event bus's message table. Every lookup returns its own id written in decimal; its logger is
 * the task bus's.
 */
public final class StringResources {

    private StringResources() {
    }

    public static String getString(int id) {
        return String.valueOf(id);
    }

    public static Logging getLogger() {
        return Logging.getLogger();
    }
}
