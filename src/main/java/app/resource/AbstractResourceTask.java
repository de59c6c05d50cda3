package app.resource;

import java.util.concurrent.CountDownLatch;

/**
 * A job for the task bus: deliver() keeps the result and hands it to onSuccess and onResult
 * (subclasses override the one they use); a failure reaches updateProgress. awaitResult() blocks
 * until either has happened.
 */
public abstract class AbstractResourceTask<R> implements ResourceTarget<R> {

    private final String name;
    private final String key;
    private final int priority;
    private volatile R result;
    private final CountDownLatch delivered = new CountDownLatch(1);

    protected AbstractResourceTask(String name, String key, int priority) {
        this.name = name;
        this.key = key;
        this.priority = priority;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void deliver(Object payload) {
        result = (R) payload;
        try {
            onSuccess(result);
            onResult(result);
        } finally {
            delivered.countDown();
        }
    }

    @Override
    public void updateProgress(int stage, int code, String message) {
    }

    public void onSuccess(R result) {
    }

    public void onResult(R result) {
    }

    public R getResult() {
        return result;
    }

    public R getData() {
        return result;
    }

    /**
     * Called by ResourceManager after a failure has reached updateProgress.
     */
    void finish() {
        delivered.countDown();
    }

    public R awaitResult() throws InterruptedException {
        delivered.await();
        return result;
    }

    public R execute() throws InterruptedException {
        return awaitResult();
    }
}
