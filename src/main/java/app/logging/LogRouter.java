/*
 * Routes log calls to every planted LogTarget. Each level method formats the message with its
 * arguments and takes the calling thread's pending tag. It then folds any throwable's stack trace
 * into the text and writes to each target whose isLoggable accepts the level and tag.
 */
package app.logging;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LogRouter implements Logger {

    /**
     * A tag set with tag() is per thread and used once, because consumeTag clears it at that
     * thread's next log call. tag(null) keeps any tag already set.
     */
    public final ThreadLocal<String> tagHolder = new ThreadLocal<>();
    public final List<LogTarget> targets = new ArrayList<>();

    @Override
    public Logger tag(String tag) {
        if (tag != null) {
            tagHolder.set(tag);
        }
        return this;
    }

    @Override
    public void error(String message, Object... args) {
        errorWithThrowable(null, message, args);
    }

    @Override
    public void plant(LogTarget target) {
        targets.add(Preconditions.checkNotNull(target));
    }

    @Override
    public void warn(String message, Object... objects) {
        prepareAndLog(Log.WARN, null, message, objects);
    }

    @Override
    public void info(String message, Object... objects) {
        prepareAndLog(Log.INFO, null, message, objects);
    }

    @Override
    public void errorWithThrowable(Throwable t, String message, Object... args) {
        prepareAndLog(Log.ERROR, t, message, args);
    }

    @Override
    public void debug(Object t) {
        prepareAndLog(Log.DEBUG, null, Preconditions.toStringSafe(t));
    }

    public final String format(String message, Object... args) {
        // Without arguments the message is returned as is, so text such as "50%" never reaches
        // String.format, which would reject the lone percent sign.
        return (args == null || args.length == 0) ? message : String.format(message, args);
    }

    public final String consumeTag() {
        String tag = tagHolder.get();
        if (tag != null) {
            tagHolder.remove();
        }
        //if tag not set, don't worry
        return tag;
    }

    public synchronized void log(int level, String tag, String message, Throwable t) {
        // For example, "save failed" with an exception becomes "save failed : " followed by the
        // stack trace, while an exception with no message yields just the trace.
        if (t != null && message != null) {
            message = message + " : " + Preconditions.stackTraceString(t);
        }

        if (t != null && message == null) {
            message = Preconditions.stackTraceString(t);
        }

        if (Preconditions.isNullOrEmpty(message)) {
            message = "Empty/NULL log message";
        }

        for (LogTarget logger : targets) {
            if (logger.isLoggable(level, tag)) {
                logger.write(level, tag, message);
            }
        }
    }


    public final synchronized void prepareAndLog(
            int level, Throwable t, String message, Object... args) {
        Preconditions.checkNotNull(message);
        log(level, consumeTag(), format(message, args), t);
    }
}
