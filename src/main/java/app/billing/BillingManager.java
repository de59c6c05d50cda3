/*
 * Wraps one Play Billing client behind a process-wide singleton and forwards each asynchronous
 * result to a single BillingListener. initialize builds the client and starts the connection; the
 * query and purchase-flow methods then need a ready client and otherwise only log and return.
 * Connection state (disconnected, connecting or connected, as 0, 1 and 2 from BillingMessages) is
 * written under the shared lock, and a failed setup or a lost service schedules a reconnect five
 * seconds later on a new Timer. Each callback reads the listener field when it fires, so a
 * listener set after a query still receives that query's result.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.text.MessageFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

public class BillingManager {

    /**
     * Volatile so that the unsynchronized first check in getInstance sees a fully constructed
     * manager once another thread has published it.
     */
    public static volatile BillingManager instance;
    /**
     * One monitor serves both for creating the singleton and for guarding client, state and
     * listener changes in the instance methods.
     */
    public static final Object lock = new Object();

    public BillingClient client;
    /**
     * Holds one of the BillingMessages state codes; initialize reads it to skip a second connect
     * while already connected or connecting.
     */
    public int connectionState;
    public BillingListener listener; // 구독, 결제 처리 리스너
    /**
     * Only consulted when the service disconnects; the retry after a failed setup does not check
     * it.
     */
    public boolean autoReconnect;

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * check stops two racing threads from each creating a manager.
     */
    public static BillingManager getInstance() {
        if (instance == null) {
            synchronized (BillingManager.lock) {
                if (instance == null) {
                    instance = new BillingManager();
                }
            }
        }

        return instance;
    }

    /**
     * Public, so managers can also be built outside the singleton; each starts disconnected, with
     * no client and with auto reconnect on.
     */
    public BillingManager() {
        client = null;
        connectionState = BillingMessages.disconnectedState();
        listener = null;
        autoReconnect = true;
    }

    /**
     * Builds a new client only in the disconnected state; the client's purchases-updated events go
     * through dispatchPurchasesUpdated to the listener.
     */
    public void initialize(Context context) {
        synchronized (lock) {

            if (connectionState == BillingMessages.connectedState()) {
                BillingMessages.getLogger().debug(BillingMessages.getMessage(7));
                return;
            }

            if (connectionState == BillingMessages.connectingState()) {
                BillingMessages.getLogger().debug(BillingMessages.getMessage(8)); // 이미 연결중
                return;
            }

            client = BillingClient.newBuilder(context)
                    .setListener(createPurchasesUpdatedListener())
                    .enablePendingPurchases()
                    .build();

            // Runs while the lock is still held, so the state is already connecting before another
            // initialize call can inspect it.
            connectIfNeeded();
        }
    }

    /**
     * Results arrive later in the listener's onQueryPurchasesResponse, tagged with this skuType;
     * nothing is sent when the client is missing or not ready or the type is empty.
     */
    public void queryPurchases(String skuType) {

        synchronized (lock) {

            if (client == null || !client.isReady()) {
                BillingMessages.getLogger().error(BillingMessages.getMessage(20));
                return;
            }

            if (StringUtils.isEmpty(skuType)) { // SKU 제품 타입(inapp or subs)
                BillingMessages.getLogger().error(BillingMessages.getMessage(21));
                return;
            }

            // The listener built here keeps skuType because the library callback does not carry
            // it.
            client.queryPurchasesAsync(skuType, createPurchasesListener(skuType));
        }
    }

    /**
     * Checks readiness, then a non-empty SKU list, then the type, logging a different message for
     * each failure; details arrive later through onSkuDetailsResponse.
     */
    public void querySkuDetails(String skuType, List<String> skuList) {

        synchronized (lock) {
            if (client == null || !client.isReady()) {
                BillingMessages.getLogger().error(BillingMessages.getMessage(12));
                return;
            }

            if (skuList == null || skuList.isEmpty()) {
                BillingMessages.getLogger().error(BillingMessages.getMessage(13));
                return;
            }

            if (StringUtils.isEmpty(skuType)) {
                BillingMessages.getLogger().error(BillingMessages.getMessage(14));
                return;
            }

            SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder()
                    .setSkusList(skuList)
                    .setType(skuType); // inapp or subs
            client.querySkuDetailsAsync(builder.build(), createSkuDetailsListener());
        }
    }

    /**
     * Argument checks run before the lock is taken; null entries are skipped and each remaining
     * purchase goes to listener.handlePurchase with the current client, so nothing happens when no
     * listener is set.
     */
    public void handlePurchases(String skuType, List<Purchase> purchases) {

        if (StringUtils.isEmpty(skuType)) {
            BillingMessages.getLogger().error(BillingMessages.getMessage(22));
            return;
        }

        if (purchases == null || purchases.isEmpty()) {
            BillingMessages.getLogger().error(BillingMessages.getMessage(23));
            return;
        }

        synchronized (lock) {

            for (Purchase purchase : purchases) {
                if (purchase == null) {
                    continue;
                }
                if (listener != null) {
                    listener.handlePurchase(client, skuType, purchase);
                }
            }
        }
    }

    /**
     * Returns this so the call can be chained, e.g. getInstance().setListener2(l).initialize(ctx).
     */
    public BillingManager setListener2(BillingListener listener) {

        synchronized (lock) {
            this.listener = listener;
            return this;
        }
    }

    /**
     * When the client is not ready no flow starts and a locally built BILLING_UNAVAILABLE result
     * is returned instead, so callers always get a response code to inspect.
     */
    public BillingResult launchPurchaseFlow(Activity activity, SkuDetails skuDetails) {

        BillingResult result;

        synchronized (lock) {
            if (client == null || !client.isReady()) {
                BillingMessages.getLogger().error(BillingMessages.getMessage(18));
                return BillingResult.newBuilder()
                        .setResponseCode(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE)
                        .setDebugMessage("")
                        .build();
            }

            BillingFlowParams params =
                    BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails)
                            .build();

            result = client.launchBillingFlow(activity, params);
        }

        // The format argument is a boolean, true only when the response code is OK; logging
        // happens after the lock is released.
        final String message = MessageFormat.format(BillingMessages.getMessage(19),
                result.getResponseCode() == BillingClient.BillingResponseCode.OK
        );

        BillingMessages.getLogger().debug(message);

        return result;
    }

    public final void setConnectionState(int connectionState) {

        synchronized (lock) {
            this.connectionState = connectionState;
        }
    }

    /**
     * Not synchronized itself: initialize calls it under the lock, while the reconnect timer calls
     * it from the timer thread. A ready client is reported to the listener as a built OK setup
     * result without touching connectionState; otherwise the state becomes connecting and a new
     * connection attempt starts.
     */
    public final void connectIfNeeded() {

        if (client == null) {
            return;
        }

        if (client.isReady()) {
            if (listener != null) {

                BillingResult result = BillingResult.newBuilder()
                        .setResponseCode(BillingClient.BillingResponseCode.OK)
                        .build();

                if (listener != null) {
                    listener.onSetupFinished(result);
                }
            }
        } else {

            setConnectionState(BillingMessages.connectingState());
            client.startConnection(createConnectionListener());
        }
    }

    /**
     * The returned callback keeps a reference to this manager so its timer tasks can reconnect
     * through the static reconnect helper.
     */
    public final BillingClientStateListener createConnectionListener() {

        final BillingManager manager = this;
        return new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                // A null result counts as a failure and leads to a retry.
                if (billingResult != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    setConnectionState(BillingMessages.connectedState());
                    BillingMessages.getLogger().debug(BillingMessages.getMessage(10));
                } else {
                    setConnectionState(BillingMessages.disconnectedState());
                    scheduleReconnect();
                }

                // The listener hears every setup outcome, success or failure, after the state has
                // been updated.
                if (listener != null) {
                    listener.onSetupFinished(billingResult);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

                setConnectionState(BillingMessages.disconnectedState());

                // With autoReconnect off the manager stays disconnected until initialize or
                // connectIfNeeded runs again.
                if (autoReconnect) {
                    BillingMessages.getLogger().error(BillingMessages.getMessage(11));

                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            BillingManager.reconnect(manager);
                        }
                    };

                    final Timer timer = new Timer();
                    final long s = 1000;
                    // The delay is 5 * 1000 ms, five seconds, on a newly created Timer.
                    timer.schedule(task, 5 * s);
                }
            }

            // Sets the disconnected state again, after the caller already did, and schedules
            // connectIfNeeded five seconds later whatever autoReconnect holds.
            private void scheduleReconnect() {
                setConnectionState(BillingMessages.disconnectedState());
                BillingMessages.getLogger().error(BillingMessages.getMessage(11));

                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        BillingManager.reconnect(manager);
                    }
                };

                final Timer timer = new Timer();
                final long s = 1000;
                timer.schedule(task, 5 * s);
            }
        };
    }

    // region createPurchasesListener
    public final PurchasesResponseListener createPurchasesListener(String skuType) {

        // Forwards the stored type with the result, so the listener can tell inapp answers from
        // subs answers.
        return new QueryPurchasesListener(skuType) {
            @Override
            public void onQueryPurchasesResponse(BillingResult result,
                                                 List<Purchase> purchases) {
                listener.onQueryPurchasesResponse(getSkuType(), result, purchases);
            }
        };
    }

    /**
     * Carries the SKU type of one query into its asynchronous response; each query gets its own
     * instance.
     */
    public abstract class QueryPurchasesListener implements PurchasesResponseListener {

        public final String skuType;

        public QueryPurchasesListener(String skuType) {
            this.skuType = skuType;
        }

        public String getSkuType() {
            return skuType;
        }
    }
    // endregion

    public final PurchasesUpdatedListener createPurchasesUpdatedListener() {
        // Delegates to a private method so purchase updates from the library are logged and
        // forwarded like the other callbacks.
        return (result, purchases) -> dispatchPurchasesUpdated(result, purchases);
    }

    public final SkuDetailsResponseListener createSkuDetailsListener() {

        return new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> details) {
                // Logs, then passes on whatever the library returned, a failed result included,
                // unchanged.
                BillingMessages.getLogger().debug(BillingMessages.getMessage(15));

                if (listener != null) {
                    listener.onSkuDetailsResponse(result, details);
                }
            }
        };
    }

    /**
     * Used from the timer tasks; it only re-runs connectIfNeeded on the given manager.
     */
    private static void reconnect(BillingManager manager) {
        manager.connectIfNeeded();
    }

    /**
     * Passes result and list on unchanged, null included; nothing is sent when no listener is set.
     */
    private void dispatchPurchasesUpdated(BillingResult result, List purchases) {
        BillingMessages.getLogger().debug(BillingMessages.getMessage(9));

        if (listener != null) {
            listener.onPurchasesUpdated(result, purchases);
        }
    }
}
