package app.tasks;

import app.links.cache.CacheItem;

/**
 * The batching runner of app.links.cache under the name the view models post to.
 */
public class EventBus extends app.links.cache.EventBus {

    public static void post(CacheItem task) {
        put(task);
    }
}
