package app.resource;

import android.content.Context;

import app.eventbus.TaskManager;
import app.net.NetConfig;

/**
 * The task bus under the name the app calls it by: initialize = setContext (plus the app's package
 * values for the transport), registerLoader registers a loader, submitTask adds a job.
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

    public void registerLoader(LoadableResource<?, ?> service) {
        registerService(service);
    }

    public void submitTask(ResourceTarget<?> target, boolean isPersistent) {
        addJob(target instanceof AbstractResourceTask && target instanceof ParamHolder
                ? new Job((AbstractResourceTask<?>) target) : target, isPersistent);
    }

    /**
     * Runs a job as itself, and releases its awaitResult() once a failure has been reported.
     */
    static final class Job implements ResourceTarget<Object>, ParamHolder {
        private final AbstractResourceTask<?> task;

        Job(AbstractResourceTask<?> task) {
            this.task = task;
        }

        public String getKey() {
            return task.getKey();
        }

        public String getName() {
            return task.getName();
        }

        public int getPriority() {
            return task.getPriority();
        }

        public void deliver(Object payload) {
            task.deliver(payload);
        }

        public void updateProgress(int stage, int code, String message) {
            try {
                task.updateProgress(stage, code, message);
            } finally {
                task.finish();
            }
        }

        public Object getParam() {
            return ((ParamHolder) task).getParam();
        }

        public void setParam(Object param) {
            ((ParamHolder) task).setParam(param);
        }
    }
}
