/*
 * Static entry point to one shared Logger, a LogRouter unless replaced; tag and getLogger set the
 * next message's tag and return that same shared instance.
 */
package app.logging;

public final class LoggerFactory {
    public static Logger instance = new LogRouter();

    public static Logger tag(String tag) {
        instance.tag(tag);
        return instance;
    }

    public static Logger getLogger(String name) {
        return tag(name);
    }


    public static void logError(Throwable throwable, String message, Object... args) {
        instance.errorWithThrowable(throwable, message, args);
    }

    public static void plant(LogTarget logger) {
        Preconditions.checkNotNull(logger);
        instance.plant(logger);
    }
}
