/*
 * Logging API implemented by LogRouter: tag() names the next message, plant() adds a destination,
 * and the level methods log formatted text.
 */
package app.logging;

public interface Logger {
    Logger tag(String tag);

    default void setTag(String tag) {
        tag(tag);
    }

    void error(String message, Object... args);

    void plant(LogTarget logger);

    void warn(String message, Object... objects);

    void info(String message, Object... objects);

    void errorWithThrowable(Throwable t, String message, Object... args);

    void debug(Object t);


}
