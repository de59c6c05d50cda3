/*
 * Keeps the app's billing state in a singleton and relays events from the lower-level billing
 * wrapper to the registered BillingCallback listeners. init must run before any other method,
 * because the lists, the map and the listener list are created only there; it then subscribes this
 * object to the wrapper and starts the connection. When setup finishes, it queries owned purchases
 * of both types and product details for any preset SKU ids. Responses come back through the
 * overridden handlers, which fill the purchase and detail lists and pass events to listeners.
 * Purchases from a launched flow are kept by token, so consume responses can be retried and
 * counted down until every one finishes.
 */
package app.billing.client;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import app.localization.Localizer;
import app.log.Logger;
import app.billing.PurchaseHandler;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BillingManager extends PurchaseHandler {

    /**
     * Singleton created by the first getInstance call, which checks it again while holding lock so
     * racing callers build one instance.
     */
    public static BillingManager instance;
    public static final Object lock = new Object();

    /**
     * SKU ids whose details are requested automatically when setup finishes; init leaves them
     * empty, so callers fill them before the connection completes if they want that query.
     */
    public List<String> subsSkuIds;
    public List<String> inAppSkuIds;

    /**
     * Counts failed consume responses in a row; it is reset to zero on a success or after the
     * fifth failure, and one counter is shared by all tokens.
     */
    public int retryCount;
    // Map of pending purchases with their purchaseToken
    public Map<String, Purchase> purchasesByToken;

    /**
     * Latest product details for each type; every details response replaces the matching list as a
     * whole.
     */
    public List<SkuDetails> subsSkuDetails;
    public List<SkuDetails> inAppSkuDetails;

    /**
     * Purchases gathered from queries and completed flows; this class only appends to them and
     * does no duplicate check.
     */
    public List<Purchase> subsPurchases;
    public List<Purchase> inAppPurchases;
    /**
     * Purchases recorded by recordAcknowledgedPurchase, kept unique by purchase token.
     */
    public List<Purchase> acknowledgedPurchases;

    public List<BillingCallback> listeners;

    public Context appContext;

    /**
     * Set to true when any subscription query response arrives, whatever its response code or
     * contents.
     */
    public boolean subsPurchased = false;

    /**
     * Product type of the most recently launched flow; handlePurchaseResult uses it to pick the
     * purchase list and to label its notifications.
     */
    public String currentSkuType;

    /**
     * Logs a message obtained by formatting the string with the given id using the given arguments
     *
     * @param messageId String id used to obtain a format string
     * @param a         Format arguments
     */
    public static void logFormatted(int messageId, Object... a) {
        // The localized string is used as a format pattern, so String.format throws if the pattern
        // has more placeholders than arguments were passed.
        String p = Localizer.instance.getLocalizedString(messageId);
        String msg = String.format(p, a);
        Logger.instance.logMessage(msg);
    }

    public static BillingManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null)
                    instance = new BillingManager();
            }
        }
        return instance;
    }

    /**
     * Initialize the BillingManager
     *
     * @param context
     */
    public void init(Application context) {

        // Every field is reassigned here, so calling init again discards listeners, purchases and
        // details gathered earlier.
        appContext = context;
        subsSkuIds = new ArrayList<>();
        inAppSkuIds = new ArrayList<>();
        subsSkuDetails = new ArrayList<>();
        inAppSkuDetails = new ArrayList<>();
        listeners = new ArrayList<>();
        subsPurchases = new ArrayList<>();
        inAppPurchases = new ArrayList<>();
        acknowledgedPurchases = new ArrayList<>();
        // ConcurrentHashMap rejects null keys, so every purchase put into this map needs a
        // non-null token.
        purchasesByToken = new ConcurrentHashMap<>();
        retryCount = 0;

        // Subscribe
        getBillingWrapper().setListener2(this);
        // Connect the billing client
        getBillingWrapper().initialize(appContext);
    }

    /**
     * Each notify method sends one event to every listener in the order they were added and adds
     * appContext; listeners run synchronously on the calling thread.
     */
    public final void notifySetupFinished(boolean connectIsReady, BillingResult result) {
        for (BillingCallback cb : listeners) {
            cb.onSetupFinished(appContext, connectIsReady, result);
        }
    }

    public final void notifyPurchaseCompleted(BillingResult result, String appliedSku, boolean purchaseIsSuccess, List<Purchase> purchases) {
        for (BillingCallback cb : listeners) {
            cb.onPurchaseCompleted(result, appContext, appliedSku, purchaseIsSuccess, purchases);
        }
    }

    public final void notifyAcknowledgeFinished(String purchaseToken, boolean success, BillingResult responseCode) {
        for (BillingCallback cb : listeners) {
            cb.onAcknowledgeFinished(appContext, purchaseToken, success, responseCode);
        }
    }

    public final void notifyConsumeFinished(String purchaseToken, boolean success, BillingResult result, String token) {
        for (BillingCallback cb : listeners) {
            cb.onConsumeFinished(appContext, purchaseToken, success, result, token);
        }
    }

    public final void notifyPurchasesQueried(String productType, BillingResult result, List<Purchase> allPurchases) {
        for (BillingCallback cb : listeners) {
            cb.onPurchasesQueried(appContext, productType, result, allPurchases);
        }
    }

    public final void notifySkuDetailsLoaded(String productType, List<SkuDetails> skuDetails) {
        for (BillingCallback cb : listeners) {
            cb.onSkuDetailsLoaded(appContext, productType, skuDetails);
        }
    }

    /**
     * A null or empty id list is skipped without a log, and a type other than INAPP or SUBS is
     * only logged, so the wrapper receives only requests with a known type. The results arrive
     * later in onSkuDetailsResponse.
     */
    public void queryProducts(String productType, List<String> skuIds) {

        if (skuIds == null || skuIds.isEmpty())
            return;

        if (!TextUtils.equals(productType, BillingClient.SkuType.INAPP) && !TextUtils.equals(productType, BillingClient.SkuType.SUBS)) {
            logFormatted(30361, productType, Arrays.toString(skuIds.toArray()));
            return;
        }
        getBillingWrapper().querySkuDetails(productType, skuIds);
    }

    /**
     * Appends without a duplicate check; addAll throws on a null list, so callers check for null
     * first.
     */
    public final void addInAppPurchases(List<Purchase> purchase) {
        inAppPurchases.addAll(purchase);
    }

    /**
     * Clearing before adding keeps only the latest in-app details response.
     */
    public void setInAppDetails(List<SkuDetails> skuDetails) {
        inAppSkuDetails.clear();
        inAppSkuDetails.addAll(skuDetails);
    }

    public final void addSubsPurchases(List<Purchase> purchase) {
        subsPurchases.addAll(purchase);
    }

    public void setSubsDetails(List<SkuDetails> skuDetails) {
        subsSkuDetails.clear();
        subsSkuDetails.addAll(skuDetails);
    }

    /**
     * Handles a consume result in one of two modes. While tokens are tracked, a failure consumes
     * the same purchase again until the fifth failure, which drops every tracked token, records
     * the purchase and reports failure; a success removes the token and reports once the map is
     * empty. A token that is not tracked is ignored in this mode. With nothing tracked, the method
     * only logs, records a failed token and sends an acknowledge notification. Example: three
     * failures then a success log attempts 1, 2, 3 and then 4.
     */
    @Override
    public void onConsumeResponse(BillingResult result, String purchaseToken) {

        boolean processed = (result.getResponseCode() == BillingClient.BillingResponseCode.OK);
        if (!purchasesByToken.isEmpty()) {

            // Check that purchase token is in the queue
            if (purchasesByToken.containsKey(purchaseToken)) {

                if (!processed) {

                    // The pre-increment makes the logged attempt number start at one.
                    logFormatted(30348, purchaseToken, ++retryCount, false);
                    // The fifth failure in a row ends the retries; clearing the whole map also
                    // abandons every other token that was still pending.
                    if (retryCount >= 5) {

                        retryCount = 0;
                        purchasesByToken.clear();

                        // Add current purchase to list of acknowledged
                        recordAcknowledgedPurchase(purchaseToken);
                        // The product type constant fills the purchaseToken argument, and the
                        // consumed token goes in the last argument.
                        notifyConsumeFinished(BillingClient.SkuType.INAPP, false, result, purchaseToken);
                        return;
                    }

                    // Try consume again
                    Purchase purchase = purchasesByToken.get(purchaseToken);
                    // The consume goes through consumePurchase again, and its response comes back
                    // into this method.
                    consumePurchase(purchase);

                } else {

                    // Success, so proceed
                    logFormatted(30348, purchaseToken, retryCount + 1, true);

                    // Remove current purchase
                    retryCount = 0;
                    // The counter is shared, so this reset also gives the next pending token a
                    // fresh count.
                    purchasesByToken.remove(purchaseToken);

                    // When all purchases are finished, notify the listeners
                    if (purchasesByToken.isEmpty()) {
                        // Listeners hear of success only once, when the last tracked token is
                        // consumed, and receive that last token.
                        notifyConsumeFinished(BillingClient.SkuType.INAPP, true, result, purchaseToken);
                    }
                }
            }
        } else {
            logFormatted(30349, purchaseToken, processed);
            if (!processed) {
                recordAcknowledgedPurchase(purchaseToken);
            }
            // On this path the success flag passed is false in both cases; the actual outcome
            // travels in result.
            notifyAcknowledgeFinished(BillingClient.SkuType.INAPP, false, result);
        }
    }

    /**
     * Does nothing; this class takes no step before acknowledgement or consumption.
     */
    @Override
    public void prepareAcknowledge(BillingClient billingClient, Purchase siteItem) {
    }

    @Override
    public void prepareConsume(BillingClient billingClient, Purchase purchase) {

    }

    /**
     * Listeners are notified before the null or empty check, so they also hear of empty results.
     * Only a non-empty list is stored and passed to the wrapper. A type that is neither SUBS nor
     * INAPP is logged and then dropped without notifying anyone.
     */
    @Override
    public void onQueryPurchasesResponse(String productType, BillingResult result, List<Purchase> list) {

        String details = (list != null) ? Arrays.toString(list.toArray()) : null;
        logFormatted(30351, productType, result.getResponseCode(), details);

        String skuType = null;
        if (TextUtils.equals(productType, BillingClient.SkuType.SUBS)) {

            skuType = BillingClient.SkuType.SUBS;
            subsPurchased = true;

            notifyPurchasesQueried(productType, result, list);

            if (list == null || list.isEmpty())
                return;

            addSubsPurchases(list);

        } else if (TextUtils.equals(productType, BillingClient.SkuType.INAPP)) {

            skuType = BillingClient.SkuType.INAPP;
            // Notify listeners
            notifyPurchasesQueried(productType, result, list);

            if (list == null || list.isEmpty())
                return;

            addInAppPurchases(list);
        } else {
            return;
        }
        // Pass the queried purchases on to the billing wrapper
        getBillingWrapper().handlePurchases(skuType, list);
    }

    /**
     * The subscription type constant fills the token argument, and the success flag is true only
     * for an OK response code.
     */
    @Override
    public void onAcknowledgeResponse(BillingResult result) {

        notifyAcknowledgeFinished(BillingClient.SkuType.SUBS, result.getResponseCode() == BillingClient.BillingResponseCode.OK, result);

        Logger.instance.logMessage(Localizer.instance.getLocalizedString(30356));
    }

    /**
     * Listeners are notified before the queries start, and the purchase and detail queries are
     * sent even when setup did not succeed.
     */
    @Override
    public void onSetupFinished(BillingResult result) {

        boolean connectIsReady = (result.getResponseCode() == BillingClient.BillingResponseCode.OK);
        notifySetupFinished(connectIsReady, result);

        logFormatted(30355, connectIsReady, result.getResponseCode());

        // Query all active subscriptions and in-app products
        getBillingWrapper().queryPurchases(BillingClient.SkuType.INAPP);
        getBillingWrapper().queryPurchases(BillingClient.SkuType.SUBS);

        // queryProducts rejects empty lists as well; these checks only avoid the call.
        if (!subsSkuIds.isEmpty())
            queryProducts(BillingClient.SkuType.SUBS, subsSkuIds);
        if (!inAppSkuIds.isEmpty())
            queryProducts(BillingClient.SkuType.INAPP, inAppSkuIds);
    }

    /**
     * A null callback is ignored, but the same callback added twice stays twice and receives every
     * event twice.
     */
    public void addListener(BillingCallback callback) {

        if (callback == null)
            return;

        listeners.add(callback);
    }

    /**
     * A finished purchase flow's result lands here and, after logging, goes straight to
     * handlePurchaseResult.
     */
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {

        String details = (purchases != null) ? Arrays.toString(purchases.toArray()) : null;
        logFormatted(30352, result.getResponseCode(), details);

        handlePurchaseResult(result, purchases);
    }

    /**
     * The product type is taken from the first non-null item, so a mixed list would be stored
     * under that item's type, and any type other than SUBS is treated as INAPP. A null or empty
     * list is logged and dropped without notifying listeners, which leaves the cached details as
     * they were.
     */
    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {

        boolean resultNotValid = skuDetailsList == null || skuDetailsList.isEmpty();
        String details = (skuDetailsList != null) ? Arrays.toString(skuDetailsList.toArray()) : null;
        if (resultNotValid) {
            logFormatted(30353, billingResult.getResponseCode(), details);
            return;
        }

        logFormatted(30354, billingResult.getResponseCode(), details);
        // Retrieve product type from the first non-null item
        String targetType = null;
        for (SkuDetails item : skuDetailsList) {
            if (item != null) {
                targetType = item.getType();
                break;
            }
        }
        if (targetType == null)
            return;

        String notifyType;
        if (TextUtils.equals(targetType, BillingClient.SkuType.SUBS)) {
            notifyType = BillingClient.SkuType.SUBS;
            // Set subs data
            setSubsDetails(skuDetailsList);

        } else {
            notifyType = BillingClient.SkuType.INAPP;
            // Set in app data
            setInAppDetails(skuDetailsList);
        }

        notifySkuDetailsLoaded(notifyType, skuDetailsList);
    }

    /**
     * Record acknowledged purchase
     *
     * @param purchaseToken
     */
    public final void recordAcknowledgedPurchase(String purchaseToken) {

        Purchase purchase = null;

        for (Purchase item : getInAppPurchases()) {

            if (TextUtils.equals(item.getPurchaseToken(), purchaseToken)) {
                purchase = item;
                break;
            }
        }

        if (purchase == null)
            return;

        // Check if acknowledged purchase is already exists
        for (int j = 0; j < acknowledgedPurchases.size(); j++) {

            Purchase current = acknowledgedPurchases.get(j);
            if (TextUtils.equals(current.getPurchaseToken(), purchaseToken))
                return;
        }
        // Add process purchase
        acknowledgedPurchases.add(purchase);
    }

    /**
     * Consumption is handed to the wrapper's handlePurchases as a one-item INAPP list; a null
     * purchase is ignored.
     */
    public void consumePurchase(Purchase purchase) {

        if (purchase == null)
            return;

        getBillingWrapper().handlePurchases(BillingClient.SkuType.INAPP, Collections.singletonList(purchase));
    }

    public List<Purchase> getInAppPurchases() {
        return inAppPurchases;
    }

    /**
     * The wrapper is the app.billing.BillingManager singleton, a different class with the same
     * simple name; this class uses it to connect, query, launch flows and handle purchases.
     */
    public app.billing.BillingManager getBillingWrapper() {
        return app.billing.BillingManager.getInstance();
    }

    /**
     * Serializes every stored subscription purchase into one Gson JSON array, or returns an empty
     * string when there are none.
     */
    public String getSubsPurchasesJson() {
        if (subsPurchases != null && subsPurchases.size() > 0) {
            Gson jsonConverter = new Gson();
            String receipt = jsonConverter.toJson(subsPurchases);
            return receipt;
        }
        return "";
    }

    /**
     * Searches only the subscription details, so the id of an in-app product always gives null;
     * null entries are skipped and the first matching SKU wins.
     */
    public SkuDetails findSkuDetails(String skuId) {

        if(TextUtils.isEmpty(skuId)) {
            return null;
        }

        if (subsSkuDetails == null || subsSkuDetails.isEmpty()) {
            return null;
        }

        for(int i =0; i< subsSkuDetails.size(); i++) {
            SkuDetails skuDetail = subsSkuDetails.get(i);
            if(skuDetail == null)
                continue;

            if(TextUtils.equals(skuDetail.getSku(), skuId)) {
                return skuDetail;
            }
        }

        return null;
    }

    /**
     * A non-OK code, or a null or empty list, reports failure along with the raw list. On success,
     * the purchases are appended to the list chosen by currentSkuType, where any type other than
     * SUBS goes to the in-app list. The token map is then replaced by exactly these purchases,
     * they are passed to the wrapper, and listeners are told of success.
     */
    public void handlePurchaseResult(BillingResult result, List<Purchase> purchases) {

        int responseCode = result.getResponseCode();

        // Check result is ok and purchases object is not empty
        if (responseCode != BillingClient.BillingResponseCode.OK || purchases == null || purchases.isEmpty()) {

            logFormatted(30360, result.getResponseCode());
            notifyPurchaseCompleted(result, currentSkuType, false, purchases);
            return;
        }

        // Handle successful purchase result
        for (int i = 0; i < purchases.size(); i++) {

            Purchase purchase = purchases.get(i);
            List<String> skuIds = purchase.getSkus();
            int quantity = purchase.getQuantity();
            logFormatted(30359, responseCode, Arrays.toString(skuIds.toArray()), quantity);
        }

        //  Update local purchases array
        List<Purchase> references = (TextUtils.equals(currentSkuType, BillingClient.SkuType.SUBS)) ? subsPurchases : inAppPurchases;
        references.addAll(purchases);

        // Update token map
        purchasesByToken.clear();
        for (int i = 0; i < purchases.size(); i++) {
            Purchase purchase = purchases.get(i);
            purchasesByToken.put(purchase.getPurchaseToken(), purchase);
        }

        // Pass the new purchases on to the billing wrapper
        getBillingWrapper().handlePurchases(currentSkuType, purchases);
        // In this case, proceed with callback
        notifyPurchaseCompleted(result, currentSkuType, true, purchases);
    }

    public boolean isSubsPurchased() {
        return subsPurchased;
    }

    /**
     * Returns false for a null activity or null details; a type that is not recognised is only
     * logged, and the launch still goes ahead. currentSkuType is set before launching so the later
     * purchase result is filed under that type. The method returns true only when the wrapper's
     * launch result is OK.
     */
    public boolean launchPurchaseFlow(Activity context, String skuType, SkuDetails skuItem) {

        // Invalid argument
        if (context == null) {
            // There is no activity here, so null is logged in place of the component name.
            logFormatted(30357, null, skuType, null);
            return false;
        }

        if (!TextUtils.equals(skuType, BillingClient.SkuType.INAPP) && !TextUtils.equals(skuType, BillingClient.SkuType.SUBS)) {
            logFormatted(30357, context.getComponentName(), skuType, null);
        }

        // Invalid argument
        if (skuItem == null) {
            logFormatted(30357, context.getComponentName(), skuType, null);
            return false;
        }

        currentSkuType = skuType;

        // Start purchase flow in appropriate context
        logFormatted(30358, context.getComponentName().getClassName(), skuType, skuItem.getSku(), skuItem.getPrice());

        BillingResult resultCode = getBillingWrapper().launchPurchaseFlow(context, skuItem);
        boolean launchResultOk = (resultCode.getResponseCode() == BillingClient.BillingResponseCode.OK);

        return launchResultOk;
    }
}
