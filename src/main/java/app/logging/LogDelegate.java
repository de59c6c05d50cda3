package app.logging;

//should be used to provide "adapters" for different loggers such as android

public class LogDelegate implements LogTarget {
    public final LogSink delegate;

    public LogDelegate(LogSink logSink) {
        super();
        // The sink is checked once here, so write never checks it again.
        Preconditions.checkNotNull(logSink);
        delegate = logSink;
    }

    @Override
    public void write(int priority, String tag, String message) {
        delegate.write(priority, tag, message);
    }

    /**
     * Always true, so every routed message reaches the wrapped sink.
     */
    @Override
    public boolean isLoggable(int level, String tag) {
        return true;
    }
}
