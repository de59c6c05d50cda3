/*
 * Receives one finished log line with its level and tag.
 */
package app.logging;

public interface LogSink {
    void write(int level, String tag, String msg);
}
