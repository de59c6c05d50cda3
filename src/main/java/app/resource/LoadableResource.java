package app.resource;

import android.content.Context;

import java.util.concurrent.Semaphore;

/**
 * A loader the task bus runs under its key. After a failed load, getRetries() and getStage() give
 * the two numbers a job's updateProgress receives (stage, then code) and getTag() the message.
 */
public interface LoadableResource<K, T> {

    String getName();

    String getKey();

    boolean load(Context context, Object payload);

    T getValue();

    int getRetries();

    int getStage();

    String getTag();

    Semaphore getSignal();

    void setSignal(Semaphore signal);
}
