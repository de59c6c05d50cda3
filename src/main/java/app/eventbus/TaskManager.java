/*
 * Runs a keyed job-and-service event bus: jobs (targets) and services (loadable resources) are
 * registered under a shared key, and one dispatch loop on a pool thread turns queued BusEvents
 * into work on the same fixed pool. Adding a job or registering a service enqueues an event, and
 * the loop answers with startService, which loads the key's service on behalf of one job. For
 * services that are not ResourceCallbacks, the load's success or failure returns to the queue as a
 * value or error event. That event then delivers the value or a progress update to the job found
 * by key plus name. Events wait in pendingEvents under eventLock, while the static LOCK serializes
 * lookup and start steps; code holding LOCK may enqueue, but takeEvents never takes LOCK. Running
 * loads are tracked per key in runningTasks, so a registration does not restart jobs whose service
 * is still loading.
 */
package app.eventbus;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.resource.Callback;
import app.resource.LoadableResource;
import app.core.resource.Logging;
import app.resource.ParamHolder;
import app.resource.ResourceCallback;
import app.resource.ResourceTarget;

import org.apache.commons.lang3.StringUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TaskManager {
    /**
     * Guards singleton creation and also every lookup-and-start step below; it is taken before
     * eventLock, never after it.
     */
    public static final Object LOCK = new Object();
    /**
     * Volatile so the unlocked first read in getInstance sees a fully built manager.
     */
    public static volatile TaskManager instance;

    /**
     * Read by the load runnables at the moment each load runs; null until setContext is called.
     */
    public Context context;

    public final Runnable dispatcher;
    /**
     * A plain ArrayList, touched only inside enqueueEvent and takeEvents while they hold
     * eventLock.
     */
    public final List<BusEvent> pendingEvents;
    /**
     * One service per key; it serves every job stored under that same key.
     */
    public final Map<String, LoadableResource<?, ?>> services;
    /**
     * Read by hasPreloadJob and stopService; a name listed here under a key makes addJob refuse a
     * job with that key and name.
     */
    public final Map<String, List<ResourceTarget<?>>> preloadJobs;
    public final Map<String, List<ResourceTarget<?>>> jobs;
    public final ExecutorService executor;
    /**
     * Future of the latest load per key; the load runnable removes it when the load returns, and
     * isRunning reads it.
     */
    public final Map<String, Future<?>> runningTasks;
    public final Object eventLock = new Object();

    public TaskManager() {
        super();
        dispatcher = new DispatchLoop();
        pendingEvents = new ArrayList<>();
        services = new ConcurrentHashMap<>();
        jobs = new ConcurrentHashMap<>();
        preloadJobs = new ConcurrentHashMap<>();
        // While its running flag stays true, the dispatch loop holds one of these 21 threads,
        // leaving 20 for loads, deliveries and progress updates.
        executor = Executors.newFixedThreadPool(21);
        runningTasks = new ConcurrentHashMap<>();
        // Dispatching begins at construction, so loads started before setContext receive a null
        // context.
        startDispatcher();
    }

    /**
     * The outer null test skips LOCK once the manager exists; the inner one stops two racing
     * callers from each building a manager and starting its own dispatch loop.
     */
    public static TaskManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new TaskManager();
                }
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The constructor already calls this; each further call puts another run of the same loop on a
     * pool thread, draining the same queue.
     */
    public final void startDispatcher() {
        executor.submit(dispatcher);
    }

    /**
     * Hands a loaded value to the job named name under key through a CallbackRunnable; if no such
     * job exists the payload is logged and dropped. Takes no lock itself, since executeTask calls
     * it under LOCK.
     */
    public final void runJob(String key, String name, Object payload) {
        ResourceTarget job = findJob(key, name);
        if (job == null) {
            Logging.getLogger().warn(MessageFormat.format(Logging.getMessage(58), key, name));
            return;
        }
        Logging.getLogger().info(MessageFormat.format(Logging.getMessage(35), job.getName()));
        executor.submit(new CallbackRunnable(job, payload));
    }

    /**
     * Sends a failed load's details to the job found by the event's key and secondary key; the
     * job's progress update then runs on a pool thread.
     */
    public final void submitJob(final BusEvent event) {
        ResourceTarget job = findJob(event.eventKey, event.secondaryKey);
        if (job == null) {
            Logging.getLogger().warn(MessageFormat.format(Logging.getMessage(58), event.eventKey, event.secondaryKey));
            return;
        }
        executor.submit(new TaskRunnable(job, event));
    }

    /**
     * Handles TYPE_REQUEST_VALUE events from the loop; a null event or an empty key or secondary
     * key is logged and ignored before LOCK is taken.
     */
    public final void executeTask(final BusEvent event) {
        if (event == null) {
            Logging.getLogger().warn(Logging.getMessage(54));
            return;
        }
        if (StringUtils.isEmpty(event.eventKey)) {
            Logging.getLogger().warn(Logging.getMessage(36));
            return;
        }
        if (StringUtils.isEmpty(event.secondaryKey)) {
            Logging.getLogger().warn(MessageFormat.format(Logging.getMessage(55), event.eventKey));
            return;
        }
        synchronized (LOCK) {
            runJob(event.eventKey, event.secondaryKey, event.payload);
        }
    }

    /**
     * Runs the same checks as executeTask, for TYPE_ERROR events, so the job gets a progress
     * update instead of a value.
     */
    public final void scheduleTask(final BusEvent event) {
        if (event == null) {
            Logging.getLogger().warn(Logging.getMessage(54));
            return;
        }
        if (StringUtils.isEmpty(event.eventKey)) {
            Logging.getLogger().warn(Logging.getMessage(36));
            return;
        }
        if (StringUtils.isEmpty(event.secondaryKey)) {
            Logging.getLogger().warn(MessageFormat.format(Logging.getMessage(55), event.eventKey));
            return;
        }
        synchronized (LOCK) {
            submitJob(event);
        }
    }

    /**
     * Runs on a pool thread through the loop's MessageCallable and holds LOCK across lookup,
     * parameter copy and submit, so two starts for one key never interleave these steps.
     */
    public final void startService(final BusEvent event) {
        if (event == null) {
            Logging.getLogger().warn(Logging.getMessage(47));
            return;
        }
        if (StringUtils.isEmpty(event.eventKey)) {
            Logging.getLogger().warn(Logging.getMessage(48));
            return;
        }
        if (StringUtils.isEmpty(event.secondaryKey)) {
            Logging.getLogger().warn(Logging.getMessage(49));
            return;
        }
        synchronized (LOCK) {
            ResourceTarget job = findJob(event.eventKey, event.secondaryKey);
            if (job == null) {
                Logging.getLogger().warn(MessageFormat.format(Logging.getMessage(50), event.eventKey, event.secondaryKey));
                return;
            }
            if (!(job instanceof ParamHolder)) {
                Logging.getLogger().warn(MessageFormat.format(Logging.getMessage(51),
                        event.secondaryKey));
                return;
            }
            ParamHolder paramHolder = (ParamHolder) job;

            // A job added before its service registers stops here; registerService's provider
            // event later re-posts it through stopService.
            LoadableResource service = this.services.get(event.eventKey);
            if (service == null) {
                Logging.getLogger().warn(MessageFormat.format(Logging.getMessage(52),
                        event.eventKey));
                return;
            }
            // The service is shared by every job under its key, so each start overwrites the
            // parameter left by the previous one.
            if (service instanceof ParamHolder) {
                ((ParamHolder) service).setParam(paramHolder.getParam());
            }
            Future<?> task = executor
                    .submit(service instanceof ResourceCallback ? new ServiceRunnable(service, event.secondaryKey, event
                            .payload) : new ResultRunnable(service, event.secondaryKey, event.payload));
            // Replaces any earlier future for this key, so isRunning tracks only the latest start.
            // If the load finishes before this put, the done future left behind still reads as not
            // running.
            this.runningTasks.put(event.eventKey, task);
        }
    }

    /**
     * Stops nothing: when the service exists, its key has stored or preload jobs and no load is
     * running, each stored job under the key is re-posted as a start event. A running load makes
     * it return with its jobs untouched.
     */
    public final void stopService(final String serviceKey) {
        if (StringUtils.isEmpty(serviceKey)) {
            Logging.getLogger().warn(Logging.getMessage(38));
            return;
        }
        synchronized (LOCK) {
            LoadableResource service = this.services.get(serviceKey);
            if (service == null) {
                Logging.getLogger().warn(MessageFormat.format(Logging.getMessage(20),
                        serviceKey));
                return;
            }
            if (!this.jobs.containsKey(serviceKey) && !this.preloadJobs.containsKey(serviceKey)) {
                return;
            }
            if (isRunning(serviceKey)) {
                Logging.getLogger().info(
                        MessageFormat.format(Logging.getMessage(18), serviceKey));
                return;
            }
            // addJob also holds LOCK while calling storeJob, so this list does not change during
            // the loop below.
            List<ResourceTarget<?>> jobs = this.jobs.get(service.getKey());
            if (jobs == null || jobs.isEmpty()) {
                return;
            }
            for (ResourceTarget<?> job : jobs) {
                if (job == null) {
                    continue;
                }
                // The re-posted start event must carry the job's parameter, so jobs without one
                // are logged and skipped.
                if (!(job instanceof ParamHolder)) {
                    Logging.getLogger().warn(MessageFormat.format(Logging.getMessage(59), job
                            .getName()));
                    continue;
                }
                ParamHolder paramHolder = (ParamHolder) job;
                // Re-posting as a TYPE_REQUEST_CACHED event sends each job through startService again, with the
                // job's current parameter.
                BusEvent e = new BusEvent(job.getKey(), BusEvent.TYPE_REQUEST_CACHED, true);
                e.payload = paramHolder.getParam();
                e.secondaryKey = job.getName();
                enqueueEvent(e);
            }
        }
    }

    /**
     * Only a future present under the key that is neither cancelled nor done counts; an empty key,
     * a missing entry or a finished load all give false.
     */
    public final boolean isRunning(final String key) {
        if (StringUtils.isEmpty(key)) {
            return false;
        }
        if (!this.runningTasks.containsKey(key)) {
            return false;
        }
        Future<?> future = this.runningTasks.get(key);
        if (future == null) {
            return false;
        }
        return !future.isCancelled() && !future.isDone();
    }

    /**
     * Registers a job and at once asks for its service to load. Only ParamHolder targets with a
     * non-empty key and name are taken, because the start event carries the holder's parameter;
     * isPersistent passes through to that event.
     */
    public void addJob(final ResourceTarget<?> target, boolean isPersistent) {
        if (target == null) {
            Logging.getLogger().warn(Logging.getMessage(8));
            return;
        }
        if (StringUtils.isEmpty(target.getKey())) {
            Logging.getLogger().warn(Logging.getMessage(9));
            return;
        }
        if (StringUtils.isEmpty(target.getName())) {
            Logging.getLogger().warn(Logging.getMessage(10));
            return;
        }
        if (!(target instanceof ParamHolder)) {
            Logging.getLogger().warn(
                    MessageFormat.format(Logging.getMessage(40), target.getName()));
            return;
        }
        synchronized (LOCK) {
            if (hasPreloadJob(target)) {
                Logging.getLogger().warn(MessageFormat.format(Logging.getMessage(11),
                        target.getName()));
                return;
            }

            // Stored before the event is queued, so findJob in startService finds it on the pool
            // thread.
            storeJob(target);

            ParamHolder holder = (ParamHolder) target;
            BusEvent event = new BusEvent(target.getKey(), BusEvent.TYPE_REQUEST_CACHED, isPersistent);
            event.payload = holder.getParam();
            event.secondaryKey = target.getName();
            this.enqueueEvent(event);
        }
    }

    /**
     * Creates the key's list on first use and drops an earlier entry with the same name, so a
     * re-added job moves to the end: storing a new a into [a, b] gives [b, a]. Needs a non-null
     * target with a key; addJob checks this and holds LOCK over the plain ArrayList.
     */
    public final void storeJob(final ResourceTarget<?> target) {
        List<ResourceTarget<?>> jobList;
        if (this.jobs.containsKey(target.getKey())) {
            jobList = this.jobs.get(target.getKey());
            if (jobList == null) {
                this.jobs.remove(target.getKey());
                jobList = new ArrayList<>();
                this.jobs.put(target.getKey(), jobList);
            }
        } else {
            jobList = new ArrayList<>();
            this.jobs.put(target.getKey(), jobList);
        }
        for (Iterator<ResourceTarget<?>> iter = jobList.iterator(); iter.hasNext(); ) {
            ResourceTarget<?> registeredTarget = iter.next();
            if (StringUtils.equals(registeredTarget.getName(), target.getName())) {
                iter.remove();
                // One removal is enough while names stay unique per key.
                break;
            }
        }
        jobList.add(target);
        String message = MessageFormat.format(Logging.getMessage(37), target.getName());
        Logging.getLogger().info(message);
    }

    /**
     * Adds or replaces the service for its key; a null service or an empty name or key is logged
     * and ignored.
     */
    public void registerService(final LoadableResource<?, ?> service) {
        if (service == null) {
            Logging.getLogger().warn(Logging.getMessage(0));
            return;
        }
        if (StringUtils.isEmpty(service.getName())) {
            Logging.getLogger().warn(Logging.getMessage(1));
            return;
        }
        if (StringUtils.isEmpty(service.getKey())) {
            Logging.getLogger().warn(Logging.getMessage(2));
            return;
        }
        synchronized (LOCK) {
            LoadableResource oldService = this.services.put(service.getKey(), service);
            // The new service takes over the old signal only while that signal's queue length is
            // positive; otherwise it keeps its own.
            if (oldService != null && oldService.getSignal() != null && oldService.getSignal().getQueueLength() > 0) {
                service.setSignal(oldService.getSignal());
            }
            Logging.getLogger().info(MessageFormat.format(Logging.getMessage(3),
                    service.getName(), service.getKey()));
            // The TYPE_REQUEST_PROVIDER event makes stopService re-issue a start for every job stored under this
            // key. This means jobs added before their service registered still get run.
            enqueueEvent(new BusEvent(service.getKey(), BusEvent.TYPE_REQUEST_PROVIDER, false));
        }
    }

    /**
     * Notifying wakes a loop waiting in takeEvents, so new events need not wait out the 10 ms
     * poll. Callable while holding LOCK, since takeEvents never takes LOCK.
     */
    public final void enqueueEvent(final BusEvent event) {
        synchronized (eventLock) {
            this.pendingEvents.add(event);
            eventLock.notify();
        }
    }

    /**
     * When the queue is empty it waits at most 10 ms and returns a new empty list if nothing
     * arrived. Otherwise it copies and clears the queue, so each event is handed out once and
     * processed outside eventLock.
     */
    public final List<BusEvent> takeEvents() {
        synchronized (eventLock) {
            List<BusEvent> events;
            if (pendingEvents.isEmpty()) {
                try {
                    // An interrupt is only logged; the queue is then checked as after a timeout.
                    eventLock.wait(10);
                } catch (InterruptedException e) {
                    Logging.getLogger().error(e, "");
                }
                if (pendingEvents.isEmpty()) {
                    return new ArrayList<>();
                }
                events = new ArrayList<>(pendingEvents);
            } else {
                events = new ArrayList<>(pendingEvents);
            }

            pendingEvents.clear();
            return events;
        }
    }

    /**
     * Null or empty lists count as no match; target itself must be non-null.
     */
    public final boolean hasPreloadJob(final ResourceTarget<?> target) {
        if (!preloadJobs.containsKey(target.getKey())) {
            return false;
        }
        List<ResourceTarget<?>> targets = preloadJobs.get(target.getKey());
        if (targets == null || targets.isEmpty()) {
            return false;
        }
        for (ResourceTarget<?> t : targets) {
            if (StringUtils.equals(target.getName(), t.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first job under key whose name equals secondaryKey; an empty argument is logged
     * and gives null, as does an unknown key or name.
     */
    public final ResourceTarget<?> findJob(final String key, final String secondaryKey) {
        if (StringUtils.isEmpty(key)) {
            Logging.getLogger().warn(Logging.getMessage(45));
            return null;
        }
        if (StringUtils.isEmpty(secondaryKey)) {
            Logging.getLogger().warn(Logging.getMessage(46));
            return null;
        }
        List<ResourceTarget<?>> jobList = this.jobs.get(key);
        if (jobList == null || jobList.isEmpty()) {
            return null;
        }

        for (ResourceTarget<?> target : jobList) {
            if (StringUtils.equals(secondaryKey, target.getName())) {
                return target;
            }
        }
        return null;
    }

    /**
     * Value, error and provider events are handled on this thread, which may briefly wait for
     * LOCK; cached requests go to the pool whole.
     */
    public class DispatchLoop implements Runnable {
        public boolean running;

        public DispatchLoop() {
            this.running = true;
        }

        @Override
        public void run() {
            while (this.running) {
                final List<BusEvent> events = takeEvents();
                // An empty batch loops straight back, and the wait inside takeEvents sets the
                // polling pace.
                if (events.isEmpty()) {
                    continue;
                }
                for (BusEvent event : events) {
                    // 1: service registered, 3: job added, 4: load succeeded, 6: load failed
                    switch (event.type) {
                        case BusEvent.TYPE_REQUEST_CACHED:
                            // A TYPE_REQUEST_CACHED event is handed to the pool rather than run inline, so that
                            // the service's load runs on a pool thread and the loop goes straight
                            // back to draining the queue.
                            executor.submit(new MessageCallable(event) {
                                @Override
                                public Object call() {
                                    startService(this.event);
                                    return null;
                                }
                            });
                            break;
                        case BusEvent.TYPE_REQUEST_PROVIDER:
                            stopService(event.eventKey);
                            break;
                        case BusEvent.TYPE_REQUEST_VALUE:
                            executeTask(event);
                            break;
                        case BusEvent.TYPE_ERROR:
                            scheduleTask(event);
                            break;
                        default:
                            Logging.getLogger().warn(
                                    MessageFormat.format(Logging.getMessage(12), event.type));
                            break;
                    }
                }
            }
        }
    }

    /**
     * Lets the anonymous callable the loop submits reach its event as this.event.
     */
    public abstract static class MessageCallable implements Callable<Object> {
        public BusEvent event;

        public MessageCallable(final BusEvent event) {
            this.event = event;
        }
    }

    public static class CallbackRunnable implements Runnable {
        public final ResourceTarget job;
        public final Object payload;

        public CallbackRunnable(final ResourceTarget<?> job, final Object payload) {
            this.job = job;
            this.payload = payload;
        }

        private void deliver() {
            this.job.deliver(payload);
        }

        public void run() {
            if (this.job == null) {
                return;
            }
            // priority 2 is delivered on the main thread
            if (this.job.getPriority() == 2) {
                // Posting means the job receives the payload after this pool thread has moved on.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(this::deliver);
            } else {
                this.job.deliver(payload);
            }
        }
    }

    /**
     * In events built by ResultRunnable, code is the service's retry count, flags its stage and
     * tag its tag.
     */
    public static class TaskRunnable implements Runnable {
        public final BusEvent event;
        public final ResourceTarget job;

        public TaskRunnable(final ResourceTarget<?> job, final BusEvent event) {
            this.event = event;
            this.job = job;
        }

        @Override
        public void run() {
            this.job.updateProgress(event.code, event.flags, event.tag);
        }
    }

    /**
     * Registers an empty Callback through onFinished, then loads with the current context, and
     * queues no value or error event, unlike ResultRunnable.
     */
    public class ServiceRunnable implements Runnable {
        public final Object payload;
        public final LoadableResource service;
        public final String key;

        public ServiceRunnable(final LoadableResource<?, ?> service, final String key, final Object payload) {
            this.service = service;
            this.key = key;
            this.payload = payload;
        }

        public void run() {
            if (this.service == null) {
                return;
            }
            if (StringUtils.isEmpty(this.key)) {
                return;
            }
            ((ResourceCallback) this.service).onFinished(new Callback() {});
            this.service.load(TaskManager.this.context, payload);
            // Runs only when load returns normally; if it throws, the entry stays, but its future
            // is then done and isRunning reports false.
            runningTasks.remove(this.service.getKey());
        }
    }

    /**
     * Turns a plain service's boolean load result into an event carrying the job's name, so
     * executeTask or scheduleTask can find that job again.
     */
    public class ResultRunnable implements Runnable {
        public final Object payload;
        public final LoadableResource service;
        public final String key;

        public ResultRunnable(final LoadableResource<?, ?> service, final String key, final Object payload) {
            this.service = service;
            this.key = key;
            this.payload = payload;
        }

        public void run() {
            if (this.service == null) {
                return;
            }
            if (StringUtils.isEmpty(this.key)) {
                return;
            }
            BusEvent event;
            boolean loadResult = this.service.load(context, this.payload);
            if (loadResult) {
                event = new BusEvent(this.service.getKey(), BusEvent.TYPE_REQUEST_VALUE, false);
                event.secondaryKey = this.key;
                event.payload = this.service.getValue();
            } else {
                Logging.getLogger().warn(MessageFormat.format(Logging.getMessage(39),
                        this.service.getKey()));
                // Failure carries retries, stage and tag in place of a value; the loop routes it
                // to scheduleTask.
                event = new BusEvent(this.service.getKey(), BusEvent.TYPE_ERROR, false);
                event.secondaryKey = this.key;
                event.code = service.getRetries();
                event.flags = service.getStage();
                event.tag = this.service.getTag();
            }
            enqueueEvent(event);
            // Removed after queuing, so a stopService call between the two steps still sees the
            // load as running and restarts nothing.
            runningTasks.remove(this.service.getKey());
        }
    }
}
