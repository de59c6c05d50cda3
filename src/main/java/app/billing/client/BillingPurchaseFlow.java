/*
 * Links a purchase request from the UI to BillingManager and reports the outcome back to the
 * caller. launchPurchase stores the requested SkuItem and callback, looks up cached subscription
 * details and starts the flow. The result arrives later through onPurchaseCompleted, which sends
 * the receipt to ApiRepository.verifyGooglePurchase and waits, tracks the purchase and then calls
 * the stored callback. The class also shows user messages for setup, detail loads and each
 * purchase's state, and it forwards loaded details to SubscriptionCache. pendingSku and
 * purchaseCallback hold only the latest launch, so every result is matched to whichever launch
 * came last.
 */
package app.billing.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import app.billing.flow.PurchaseFlow;
import app.billing.flow.PurchaseResult;
import app.billing.flow.SubscriptionCache;
import app.billing.flow.sku.SkuItem;
import app.billing.tracking.PurchaseTracker;
import app.data.api.ApiRepository;
import app.event.BillingEvents;
import app.localization.Localizer;
import app.log.Logger;
import app.model.AdvancedSettings;
import app.repo.result.RequestResponse;
import app.resource.AbstractResourceTask;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class BillingPurchaseFlow implements BillingCallback, PurchaseFlow {

    public PurchaseFlow.PurchaseCallback purchaseCallback;
    /**
     * Set from the setup connection state, not from any purchase.
     */
    public boolean subsPurchased = false;

    /**
     * Item from the latest launchPurchase; onPurchaseCompleted reads its price and tracking
     * fields, so a launch has to come before any completion report.
     */
    public SkuItem pendingSku = null;

    /**
     * When connected, shows a localized message; otherwise passes the response code to the setup
     * error event.
     */
    @Override
    public void onSetupFinished(Context context, boolean connectIsReady, BillingResult result) {

        subsPurchased = connectIsReady;

        if (connectIsReady) {

            String message = Localizer.instance.getLocalizedString(30097);

            BillingEvents.instance.showMessage(context, message);

        } else {

            BillingEvents.instance.showSetupError(context, result.getResponseCode());
        }
    }

    /**
     * On success, all purchases are serialized into one JSON receipt for the verification call,
     * and then each non-null purchase is serialized on its own for tracking; a failure in either
     * step is logged and does not stop the success callback. On failure, a missing result is
     * reported with the code -99999. In both cases, state messages for the purchases are shown
     * afterwards.
     */
    @Override
    public void onPurchaseCompleted(BillingResult result, Context context, String appliedSku, boolean purchaseIsSuccess, List<Purchase> purchases) {
        if (purchaseIsSuccess) {

            String receipt = new Gson().toJson(purchases);
            String skuId = pendingSku.sku;
            String productType = pendingSku.productType;
            String packageName = pendingSku.packageName;
            String priceCurrencyCode = pendingSku.getCurrencyCode();
            double priceAmountMicros = pendingSku.getPrice();

            String deviceId = "";

            AbstractResourceTask request = ApiRepository.INSTANCE.verifyGooglePurchase(deviceId, receipt, new Function1<RequestResponse<? extends AdvancedSettings>, Unit>() {
                @Override
                public Unit invoke(RequestResponse<? extends AdvancedSettings> advancedSettingsRequestResponse) {
                    // The response is not used
                    return null;
                }
            });

            try {
                // Waits for the verification request to finish before tracking; the callback
                // ignores the response, so only the wait matters here.
                request.awaitResult();
            } catch (Exception e) {
                Logger.instance.logThrowable(e);
            }

            try {

                List<String> receipts = new ArrayList<>();

                for (Purchase purchase : purchases) {

                    if (purchase == null)
                        continue;

                    String file = new Gson().toJson(purchase);
                    receipts.add(file);
                }

                // Track purchase event
                PurchaseTracker.getInstance().trackPurchase(
                        receipts, skuId, productType, packageName, priceCurrencyCode, priceAmountMicros, 0, pendingSku.extraData, pendingSku.extraLabel);
            } catch (Exception e) {
                Logger.instance.logThrowable(e);
            }

            // Callers tell outcomes apart by the result subclass.
            if (purchaseCallback != null) {
                purchaseCallback.onResult(new PurchaseResult.SuccessResult(""));
            }
        } else {
            int responseCode = (result != null) ? result.getResponseCode() : -99999;
            BillingEvents.instance.reportPurchaseFailed(context, this.pendingSku.sku, responseCode);

            if (purchaseCallback != null) {
                purchaseCallback.onResult(new PurchaseResult.FailureResult(""));
            }
        }

        // Shows one message for each non-null purchase, so several purchases give several
        // messages.
        if (purchases != null && purchases.size() > 0) {

            // Manually handle billing statuses

            for (int i = 0; i < purchases.size(); i++) {

                Purchase purchase = purchases.get(i);
                if (purchase == null)
                    continue;

                int state = purchase.getPurchaseState();
                // Starts with a fallback message that stays for any state the switch does not
                // match.
                String message = Localizer.instance.getLocalizedString(30105);
                switch (state) {
                    case Purchase.PurchaseState.PURCHASED: {
                        message = Localizer.instance.getLocalizedString(30103);
                        break;
                    }
                    case Purchase.PurchaseState.PENDING: {
                        message = Localizer.instance.getLocalizedString(30104);
                        break;
                    }

                    case Purchase.PurchaseState.UNSPECIFIED_STATE: {
                        message = Localizer.instance.getLocalizedString(30102);
                        break;
                    }
                }

                // Show message
                BillingEvents.instance.showMessage(context, message);
            }
        }
    }

    /**
     * Consume, query, activity, intent, destroy and acknowledge events need no handling in this
     * flow.
     */
    @Override
    public void onConsumeFinished(Context context, String purchaseToken, boolean success, BillingResult result, String token) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onPurchasesQueried(Context context, String productType, BillingResult result, List<Purchase> allPurchases) {

    }

    /**
     * Picks the message by whether any details arrived, then always forwards the list to
     * SubscriptionCache.
     */
    @Override
    public void onSkuDetailsLoaded(Context context, String productType, List<SkuDetails> skuDetails) {

        if (skuDetails != null && skuDetails.size() > 0) {

            String message = Localizer.instance.getLocalizedString(30099);

            // Show message
            BillingEvents.instance.showMessage(context, message);
        } else {
            String message = Localizer.instance.getLocalizedString(30100);

            // Show message
            BillingEvents.instance.showMessage(context, message);
        }

        SubscriptionCache.getInstance().onSkuDetailsLoaded(productType, skuDetails);
    }

    /**
     * Details come only from BillingManager's cached subscription details, so the SKU's details
     * must be loaded there first. A type other than SUBS or INAPP throws IllegalStateException,
     * and that or any other exception in the block is logged and reported as ErrorResult. A launch
     * the wrapper rejects is reported as FailureResult. A successful launch reports nothing yet,
     * because the outcome arrives through onPurchaseCompleted.
     */
    @Override
    public void launchPurchase(Activity activity, SkuItem sku, PurchaseFlow.PurchaseCallback purchaseCallback) {

        try {

            // Stored before anything can fail, so a later completion refers to this item.
            this.pendingSku = sku;
            this.purchaseCallback = purchaseCallback;

            String skuId = sku.sku;
            String productType = sku.productType;
            String packageName = sku.packageName;

            // Try to obtain cached sku details by its Id
            SkuDetails skuDetails = BillingManager.getInstance().findSkuDetails(skuId);
            if (!TextUtils.equals(skuDetails.getType(), BillingClient.SkuType.SUBS) && !TextUtils.equals(skuDetails.getType(), BillingClient.SkuType.INAPP)) {
                throw new IllegalStateException();
            }

            // The started event fires before the launch, even when the launch is then rejected.
            BillingEvents.instance.reportPurchaseStarted(activity, skuId, productType, packageName);

            boolean launchResultOk = BillingManager.getInstance().launchPurchaseFlow(activity, skuDetails.getType(), skuDetails);
            if (!launchResultOk) {
                if (purchaseCallback != null)
                    purchaseCallback.onResult(new PurchaseResult.FailureResult(""));
            }


        } catch (Exception e) {
            Logger.instance.logThrowable(e);

            if (purchaseCallback != null)
                purchaseCallback.onResult(new PurchaseResult.ErrorResult(new PurchaseResult.ErrorMessage("")));
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onAcknowledgeFinished(Context context, String purchaseToken, boolean success, BillingResult responseCode) {

    }
}
