package app.resource;

/**
 * A loader that is told before each load starts.
 */
public interface ResourceCallback {

    void onFinished(Callback callback);
}
