package app.resource;

/**
 * A job the task bus delivers to: the outcome of the loader registered under getKey(). Priority 2
 * means delivery on the main thread.
 */
public interface ResourceTarget<T> {

    String getKey();

    String getName();

    int getPriority();

    void deliver(Object payload);

    void updateProgress(int stage, int code, String message);
}
