/*
 * Log destination; LogRouter asks isLoggable before each write to it.
 */
package app.logging;

public interface LogTarget {
	void write(int level, String tag, String msg);

	boolean isLoggable(int level, String tag);
}
