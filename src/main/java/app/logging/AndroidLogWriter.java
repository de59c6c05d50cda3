/*
 * Writes messages to Android's system log at the given priority, tagging null tags NO_TAG.
 */
package app.logging;

import android.util.Log;

public class AndroidLogWriter implements LogWriter {

    @Override
    public void write(int levelCode, String tag, String message) {
        Preconditions.checkNotNull(message);

        Log.println(levelCode, tag != null ? tag : "NO_TAG", message);
    }
}
