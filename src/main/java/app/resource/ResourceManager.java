package app.resource;

import android.content.Context;

import app.eventbus.TaskManager;
import app.net.NetConfig;

/**
 * The task bus under the name the app calls it by: initialize = setContext (plus the app's package
 * values for the transport), cancelLoad registers a loader, cancelTask adds a job.
 */
public class ResourceManager extends TaskManager {

    private static volatile ResourceManager manager;

    public static ResourceManager getInstance() {
        if (manager == null) {
            synchronized (LOCK) {
                if (manager == null) {
                    manager = new ResourceManager();
                }
            }
        }
        return manager;
    }

    public void initialize(Context context) {
        setContext(context);
        NetConfig.setPackage(context);
    }

    public void cancelLoad(LoadableResource<?, ?> service) {
        registerService(service);
    }

    public void cancelTask(ResourceTarget<?> target, boolean isPersistent) {
        addJob(target, isPersistent);
    }
}
