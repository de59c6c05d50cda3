/*
 * Callback contract that BillingManager drives: connection setup, purchase and SKU detail queries,
 * and purchase updates report here, while handlePurchase and the prepare hooks let an
 * implementation consume or acknowledge each purchase and receive the library's answer.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface BillingListener {
    void onSetupFinished(BillingResult result);

    void onQueryPurchasesResponse(String skuType, final BillingResult result, List<Purchase> purchases);

    void  onPurchasesUpdated(BillingResult result, List<Purchase> purchases);

    void onSkuDetailsResponse(BillingResult result, List<SkuDetails> details);

    void handlePurchase(BillingClient client, String skuType, Purchase purchase);

    void onConsumeResponse(BillingResult result, String outToken);

    /**
     * PurchaseHandler calls this before checking the purchase state, so it also sees purchases
     * that are not acknowledged.
     */
    void prepareAcknowledge(BillingClient client, Purchase purchase);

    void prepareConsume(BillingClient client, Purchase purchase);

    void onAcknowledgeResponse(BillingResult result);
}
