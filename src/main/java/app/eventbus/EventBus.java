/*
 * Coordinates named data providers and their subscribers through one background event loop.
 * Registration and subscription calls validate their input, update the provider or subscriber maps
 * under LOCK, and enqueue a BusEvent. The loop drains the queue and, by event type, starts
 * provider loads, delivers cached or published values, or forwards error progress. Provider loads
 * and per-subscriber deliveries run as tasks on the shared thread pool. A successful plain load
 * enqueues a value event, and the loop turns it into deliveries. Sticky subscriber lists are
 * dropped after one successful notification.
 */
package app.eventbus;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.resource.Callback;
import app.resource.LoadableResource;
import app.resource.ResourceCallback;
import app.resource.ResourceTarget;
import app.resource.StringResources;
import org.apache.commons.lang3.StringUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class EventBus {
	/**
	 * Volatile, so the double-checked null test in getInstance never sees a partly built bus.
	 */
	private static volatile EventBus instance;
	private static final Object LOCK = new Object();

	/**
	 * Read by provider tasks when they run, so a load sees whatever context was set by then, or
	 * null.
	 */
	private Context context;

	private final Runnable eventLoop = new EventLoop();
	private final List<BusEvent> eventQueue = new ArrayList<>();
	private final Object queueLock = new Object();
	/**
	 * Keyed by provider key; a later registration with the same key replaces the earlier provider.
	 */
	private final Map<String, LoadableResource<?, ?>> providers = new ConcurrentHashMap<>();
	private final Map<String, List<ResourceTarget<?>>> subscribers = new ConcurrentHashMap<>();
	/**
	 * One-shot lists: deliverToSubscribers and submitToSubscribers remove a key's list after
	 * notifying it.
	 */
	private final Map<String, List<ResourceTarget<?>>> stickySubscribers = new ConcurrentHashMap<>();
	/**
	 * The event loop holds one of the 21 threads for good, leaving 20 for loads and deliveries.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(21);
	/**
	 * Futures of started loads, consulted by isProviderRunning so the same key is not loaded twice
	 * at once.
	 */
	private final Map<String, Future<?>> pendingTasks = new ConcurrentHashMap<>();
	
	/**
	 * Every instance, including ones built outside getInstance, starts its own loop at once.
	 */
	public EventBus() {
		startLoop();
	}

	public static EventBus getInstance() {
		if(instance == null) {
			synchronized (LOCK) {
				if(instance == null) {
					instance = new EventBus();
				}
			}
		}
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void registerProvider(LoadableResource<?, ?> provider) {
		if (provider == null) {
			StringResources.getLogger().error(StringResources.getString(0));
			return;
		}
		if (StringUtils.isEmpty(provider.getName())) {
			StringResources.getLogger().error(StringResources.getString(1));
			return;
		}
		if (StringUtils.isEmpty(provider.getKey())) {
			StringResources.getLogger().error(StringResources.getString(2));
			return;
		}
		// Holding LOCK while enqueuing keeps the map update and the provider-request event
		// together; enqueue then takes queueLock inside it.
		synchronized (LOCK) {
			providers.put(provider.getKey(), provider);
			StringResources.getLogger().info(MessageFormat.format(StringResources.getString(3), provider.getName(), provider.getKey()));
			// The loop starts this provider only if some subscriber already waits on its key.
			enqueue(new BusEvent(provider.getKey(), BusEvent.TYPE_REQUEST_PROVIDER, false));
		}
	}

	public void subscribe(ResourceTarget<?> target, boolean sticky) {
		if (target == null) {
			StringResources.getLogger().error(StringResources.getString(8));
			return;
		}
		if (StringUtils.isEmpty(target.getKey())) {
			StringResources.getLogger().error(StringResources.getString(9));
			return;
		}
		if (StringUtils.isEmpty(target.getName())) {
			StringResources.getLogger().error(StringResources.getString(10));
			return;
		}
		synchronized (LOCK) {
			// A target whose name matches one already listed under the same key in subscribers is
			// refused and nothing is enqueued.
			if (hasSubscriber(target)) {
				StringResources.getLogger().error(MessageFormat.format(StringResources.getString(11), target.getName()));
				return;
			}
			// Every subscription, sticky or not, goes into the one-shot list.
			addStickySubscriber(target);
			// The sticky flag here decides whether a cached value may be reused or a fresh load is
			// forced.
			enqueue(new BusEvent(target.getKey(), BusEvent.TYPE_REQUEST_CACHED, sticky));
		}
	}

	/**
	 * Keeps at most one target per name under a key: a missing or null list is replaced by a new
	 * one, and an old target with the same name is removed before the new one is appended.
	 */
	private void addStickySubscriber(ResourceTarget<?> subject) {
		List<ResourceTarget<?>> list;
		if (stickySubscribers.containsKey(subject.getKey())) {
			list = stickySubscribers.get(subject.getKey());
			if (list == null) {
				stickySubscribers.remove(subject.getKey());
				list = new ArrayList<>();
				stickySubscribers.put(subject.getKey(), list);
			}
		} else {
			list = new ArrayList<>();
			stickySubscribers.put(subject.getKey(), list);
		}
		for (Iterator<ResourceTarget<?>> i = list.iterator(); i.hasNext(); ) {
			if (StringUtils.equals(i.next().getName(), subject.getName())) {
				i.remove();
				break;
			}
		}
		list.add(subject);
		StringResources.getLogger().info(MessageFormat.format(StringResources.getString(37), subject.getName()));
	}

	/**
	 * notify wakes the event loop if it is waiting in takeQueuedEvents.
	 */
	private void enqueue(BusEvent event) {
		synchronized (queueLock) {
			eventQueue.add(event);
			queueLock.notify();
		}
	}

	/**
	 * running starts true and nothing shown clears it, so the loop polls for as long as its pool
	 * thread lives.
	 */
	private class EventLoop implements Runnable {
		private boolean running;

		{
			this.running = true;
		}

		@Override
		public void run() {
			while (running) {
				List<BusEvent> events = takeQueuedEvents();
				// An empty batch means the 10 ms wait timed out, so the loop simply polls again.
				if (events.isEmpty()) {
					continue;
				}
				// Events run in queue order, one at a time on this thread, so handlers for one
				// batch never overlap.
				for (BusEvent event : events) {
					switch (event.type) {
					case BusEvent.TYPE_REQUEST_PROVIDER: {
						requestProviderDataLocked(event.eventKey);
						break;
					}
					case BusEvent.TYPE_REQUEST_SUBJECT: {
						requestProviderLocked(event.eventKey, event.secondaryKey, event.sticky);
						break;
					}
					case BusEvent.TYPE_REQUEST_CACHED: {
						requestCachedLocked(event.eventKey, event.sticky);
						break;
					}
					case BusEvent.TYPE_REQUEST_VALUE: {
						emitProviderValueLocked(event.eventKey);
						break;
					}
					case BusEvent.TYPE_PUBLISH: {
						publishLocked(event.eventKey, event.payload);
						break;
					}
					case BusEvent.TYPE_ERROR: {
						dispatchEventLocked(event);
						break;
					}
					default: {
						StringResources.getLogger().error(MessageFormat.format(StringResources.getString(12), event.type));
					}
					}
				}
			}
		}
	}

	private void startLoop() {
		executor.submit(eventLoop);
	}

	private void dispatchEventLocked(BusEvent event) {
		synchronized (LOCK) {
			submitToSubscribers(event);
		}
	}

	/**
	 * Example: a non-sticky subscribe to key k whose provider already holds a value gets that
	 * value delivered; a sticky one, or a null value, starts a new load unless one is still
	 * running.
	 */
	private void requestCachedLocked(String key, boolean sticky) {
		if (StringUtils.isEmpty(key)) {
			StringResources.getLogger().error(StringResources.getString(13));
			return;
		}
		synchronized (LOCK) {
			LoadableResource<?, ?> provider = providers.get(key);
			// The remove matters only if the map held the key with no provider.
			if (provider == null) {
				providers.remove(key);
				StringResources.getLogger().error(MessageFormat.format(StringResources.getString(14), key));
				return;
			}
			if (isProviderRunning(key)) {
				StringResources.getLogger().info(MessageFormat.format(StringResources.getString(18), key));
				return;
			}
			if (provider.getValue() != null && !sticky) {
				deliverToSubscribers(key, provider.getValue());
			} else {
				startProvider(key);
			}
		}
	}

	/**
	 * Sends the event's payload straight to subscribers without touching any provider.
	 */
	private void publishLocked(String key, Object value) {
		if (StringUtils.isEmpty(key)) {
			StringResources.getLogger().error(StringResources.getString(36));
			return;
		}
		synchronized (LOCK) {
			deliverToSubscribers(key, value);
		}
	}

	/**
	 * Handles the event a successful plain load enqueues, delivering the provider's current value.
	 */
	private void emitProviderValueLocked(String key) {
		if (StringUtils.isEmpty(key)) {
			StringResources.getLogger().error(StringResources.getString(36));
			return;
		}
		synchronized (LOCK) {
			LoadableResource<?, ?> provider = providers.get(key);
			if (provider == null) {
				StringResources.getLogger().error(MessageFormat.format(StringResources.getString(32), key));
				return;
			}
			deliverToSubscribers(key, provider.getValue());
		}
	}

	/**
	 * Same decision as requestCachedLocked, but also requires a non-empty secondary key.
	 */
	private void requestProviderLocked(String key, String subject, boolean sticky) {
		if (StringUtils.isEmpty(key)) {
			StringResources.getLogger().error(StringResources.getString(30));
			return;
		}
		if (StringUtils.isEmpty(subject)) {
			StringResources.getLogger().error(StringResources.getString(31));
			return;
		}
		synchronized (LOCK) {
			LoadableResource<?, ?> provider = providers.get(key);
			if (provider == null) {
				providers.remove(key);
				StringResources.getLogger().error(MessageFormat.format(StringResources.getString(14), key));
				return;
			}
			if (isProviderRunning(key)) {
				StringResources.getLogger().info(MessageFormat.format(StringResources.getString(18), key));
				return;
			}
			if (provider.getValue() != null && !sticky) {
				deliverToSubscribers(key, provider.getValue());
				return;
			}
			startProvider(key);
		}
	}

	/**
	 * A newly registered provider loads only when some list exists for its key and no load is in
	 * flight.
	 */
	private void requestProviderDataLocked(String key) {
		if (StringUtils.isEmpty(key)) {
			StringResources.getLogger().error(StringResources.getString(38));
			return;
		}
		synchronized (LOCK) {
			LoadableResource<?, ?> provider = providers.get(key);
			if (provider == null) {
				StringResources.getLogger().error(MessageFormat.format(StringResources.getString(20), key));
				return;
			}
			if (!stickySubscribers.containsKey(key) && !subscribers.containsKey(key)) {
				return;
			}
			if (isProviderRunning(key)) {
				StringResources.getLogger().info(MessageFormat.format(StringResources.getString(18), key));
				return;
			}
			startProvider(key);
		}
	}

	/**
	 * Providers that implement ResourceCallback run through ProviderTask, all others through
	 * ProviderCallTask; the future is recorded so later requests see the load as running.
	 */
	private void startProvider(String key) {
		if (StringUtils.isEmpty(key)) {
			return;
		}
		LoadableResource<?, ?> provider = providers.get(key);
		if (provider == null) {
			StringResources.getLogger().error(MessageFormat.format(StringResources.getString(17), key));
			return;
		}
		Future<?> task;
		if (provider instanceof ResourceCallback) {
			task = executor.submit(new ProviderTask(provider));
		} else {
			task = executor.submit(new ProviderCallTask(provider));
		}
		pendingTasks.put(key, task);
	}

	/**
	 * Null values are never delivered. Regular subscribers keep their list, while the sticky list
	 * is removed once notifySubscribers reports at least one non-empty list.
	 */
	private void deliverToSubscribers(String key, Object value) {
		if (StringUtils.isEmpty(key)) {
			StringResources.getLogger().error(StringResources.getString(15));
			return;
		}
		if (value == null) {
			StringResources.getLogger().error(MessageFormat.format(StringResources.getString(16), key));
			return;
		}
		if (subscribers.containsKey(key)) {
			List<ResourceTarget<?>> list = subscribers.get(key);
			if (list != null && !list.isEmpty()) {
				notifySubscribers(list, value);
			}
		}
		if (stickySubscribers.containsKey(key)) {
			if (notifySubscribers(stickySubscribers.get(key), value)) {
				stickySubscribers.remove(key);
			}
		}
	}

	/**
	 * Returns true for any non-empty list with a value, even if every entry is null and nothing is
	 * sent.
	 */
	private boolean notifySubscribers(List<ResourceTarget<?>> subscribers, Object value) {
		if (subscribers == null || subscribers.isEmpty()) {
			StringResources.getLogger().error(StringResources.getString(33));
			return false;
		}
		if (value == null) {
			StringResources.getLogger().error(StringResources.getString(34));
			return false;
		}
		for (ResourceTarget<?> subscriber : subscribers) {
			if (subscriber == null) {
				continue;
			}
			StringResources.getLogger().info(MessageFormat.format(StringResources.getString(35), subscriber.getName()));
			// Each subscriber gets its own task, so one slow deliver call does not hold up the
			// others.
			executor.submit(new EventDelivery(subscriber, value));
		}
		return true;
	}

	/**
	 * Error progress goes to both lists as one task per list; the sticky list is removed whether
	 * or not it was empty.
	 */
	private void submitToSubscribers(BusEvent event) {
		if (subscribers.containsKey(event.eventKey)) {
			List<ResourceTarget<?>> list = subscribers.get(event.eventKey);
			if (list != null && !list.isEmpty()) {
				executor.submit(new SubscriberTask(list, event));
			}
		}
		if (stickySubscribers.containsKey(event.eventKey)) {
			List<ResourceTarget<?>> list = stickySubscribers.get(event.eventKey);
			if (list != null && !list.isEmpty()) {
				executor.submit(new SubscriberTask(list, event));
			}
			stickySubscribers.remove(event.eventKey);
		}
	}

	/**
	 * Matches by name only within the subscribers map for the target's key.
	 */
	private boolean hasSubscriber(ResourceTarget<?> subject) {
		if (!subscribers.containsKey(subject.getKey())) {
			return false;
		}
		List<ResourceTarget<?>> list = subscribers.get(subject.getKey());
		if (list == null || list.isEmpty()) {
			return false;
		}
		for (ResourceTarget<?> target : list) {
			if (StringUtils.equals(subject.getName(), target.getName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A key counts as running only while its stored future is neither cancelled nor done.
	 */
	private boolean isProviderRunning(String key) {
		if (StringUtils.isEmpty(key)) {
			return false;
		}
		if (!pendingTasks.containsKey(key)) {
			return false;
		}
		Future<?> pending = pendingTasks.get(key);
		if (pending == null) {
			return false;
		}
		return !pending.isCancelled() && !pending.isDone();
	}

	/**
	 * Returns the whole queue as a copy and clears it, so producers can keep adding while the loop
	 * works. On an empty queue it waits at most 10 ms, then returns whatever arrived, possibly an
	 * empty list.
	 */
	private List<BusEvent> takeQueuedEvents() {
		synchronized (queueLock) {
			if (eventQueue.isEmpty()) {
				try {
					queueLock.wait(10L);
				} catch (InterruptedException e) {
					// An interrupt is logged and the drain goes on as if the wait had timed out.
					StringResources.getLogger().logException(e, "");
				}
				if (eventQueue.isEmpty()) {
					return new ArrayList<>();
				}
				List<BusEvent> queue = new ArrayList<>(eventQueue);
				eventQueue.clear();
				return queue;
			} else {
				List<BusEvent> queue = new ArrayList<>(eventQueue);
				eventQueue.clear();
				return queue;
			}
		}
	}

	private class ProviderCallTask implements Runnable {
		private final LoadableResource<?, ?> provider;

		private ProviderCallTask(LoadableResource<?, ?> provider) {
			this.provider = provider;
		}

		@Override
		public void run() {
			if (provider == null) {
				return;
			}
			BusEvent event;
			// Success enqueues a value event; failure enqueues an error event carrying retries,
			// stage and tag for subscribers' updateProgress.
			if (provider.load(context, null)) {
				event = new BusEvent(provider.getKey(), BusEvent.TYPE_REQUEST_VALUE, false);
			} else {
				StringResources.getLogger().error(MessageFormat.format(StringResources.getString(39), provider.getKey()));
				event = new BusEvent(provider.getKey(), BusEvent.TYPE_ERROR, false);
				event.code = provider.getRetries();
				event.flags = provider.getStage();
				event.tag = provider.getTag();
			}
			// The event is queued before the pending entry is removed.
			enqueue(event);
			pendingTasks.remove(provider.getKey());
		}
	}

	/**
	 * Hands the provider an anonymous Callback through onFinished before loading; this task itself
	 * enqueues nothing, so any delivery comes through that callback path.
	 */
	private class ProviderTask implements Runnable {
		private final LoadableResource<?, ?> provider;

		private ProviderTask(LoadableResource<?, ?> provider) {
			this.provider = provider;
		}

		@Override
		public void run() {
			if ((provider == null)) {
				return;
			}
			((ResourceCallback) provider).onFinished(new Callback<Object, Object>() {
			});
			provider.load(context, null);
			pendingTasks.remove(provider.getKey());
		}
	}

	private static class EventDelivery implements Runnable {
		private final ResourceTarget subscriber;
		private final Object value;

		private EventDelivery(ResourceTarget<?> subscriber, Object value) {
			this.subscriber = subscriber;
			this.value = value;
		}

		@Override
		public void run() {
			if ((subscriber == null)) {
				return;
			}
			// priority 2: deliver on the main thread
			if (subscriber.getPriority() == 2) {
				// Subscribers with priority 2 receive deliver on the main looper; all others get
				// it on the pool thread running this task.
				Handler mainHandler = new Handler(Looper.getMainLooper());
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						subscriber.deliver(value);
					}
				});
			} else {
				subscriber.deliver(value);
			}
		}
	}

	/**
	 * Reports an error event's code, flags and tag to each non-null subscriber in one list, in
	 * list order.
	 */
	private static class SubscriberTask implements Runnable {
		private final List<ResourceTarget<?>> subscriberList;
		private final BusEvent event;

		private SubscriberTask(List<ResourceTarget<?>> subscriberList, BusEvent event) {
			this.subscriberList = subscriberList;
			this.event = event;
		}

		@Override
		public void run() {
			if (subscriberList == null || subscriberList.isEmpty()) {
				return;
			}
			for (ResourceTarget<?> subscriber : subscriberList) {
				if (subscriber == null) {
					continue;
				}
				subscriber.updateProgress(event.code, event.flags, event.tag);
			}
		}
	}
}
