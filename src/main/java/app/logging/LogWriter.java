/*
 * Writes one log message; AndroidLogWriter sends it to Android's log.
 */
package app.logging;

public interface LogWriter {
    void write(int level, String tag, String message);
}
