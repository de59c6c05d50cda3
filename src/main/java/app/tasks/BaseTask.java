package app.tasks;

import app.links.cache.CacheItem;

/**
 * A background report posted to app.tasks.EventBus: the bus batches tasks by getTag() and runs
 * each through run().
 */
public abstract class BaseTask extends CacheItem {

    public final int code;
    public final long time;

    public BaseTask(int code, long time) {
        super(code, time);
        this.code = code;
        this.time = time;
    }

    public abstract boolean run();

    public abstract String getTag();

    @Override
    public boolean isValid() {
        return run();
    }

    @Override
    public String getKey() {
        return getTag();
    }
}
