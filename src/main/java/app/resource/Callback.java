package app.resource;

/**
 * The handle the task bus passes to a ResourceCallback.
 */
public interface Callback<A, B> {
}
