package app.resource;

import android.content.Context;

import java.util.concurrent.Semaphore;

/**
 * Base of every loader: load() runs fetch() and keeps its value; a failed fetch records its stage
 * (1 bad request, 2 server or transport failure, 3 no data), code and message through setMeta.
 */
public abstract class LoadableResourceBase<K, T> implements LoadableResource<K, T> {

    private final String name;
    private final String key;
    private final boolean optional;
    private volatile T value;
    private volatile int stage;
    private volatile int code;
    private volatile String message;
    private volatile Semaphore signal = new Semaphore(0);

    public LoadableResourceBase(String name, String key, boolean optional) {
        this.name = name;
        this.key = key;
        this.optional = optional;
    }

    public abstract T fetch(Context context, K req);

    @SuppressWarnings("unchecked")
    @Override
    public boolean load(Context context, Object payload) {
        setMeta(0, 0, "");
        value = fetch(context, (K) payload);
        return value != null;
    }

    public void setMeta(int stage, int code, String message) {
        this.stage = stage;
        this.code = code;
        this.message = message;
    }

    public void reportError(int stage, int code, String message) {
        setMeta(stage, code, message);
    }

    public boolean isOptional() {
        return optional;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getTaskName() {
        return name;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public T getValue() {
        return value;
    }

    @Override
    public int getRetries() {
        return stage;
    }

    @Override
    public int getStage() {
        return code;
    }

    @Override
    public String getTag() {
        return message;
    }

    @Override
    public Semaphore getSignal() {
        return signal;
    }

    @Override
    public void setSignal(Semaphore signal) {
        this.signal = signal;
    }
}
