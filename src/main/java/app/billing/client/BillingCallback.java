/*
 * Defines the events that a billing listener receives: connection setup, purchase completion,
 * consumption, purchase queries, product detail loads and acknowledgement. Every call carries the
 * application context, and most also carry the billing library's BillingResult so a listener can
 * read its response code.
 */
package app.billing.client;

import android.content.Context;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface BillingCallback {
    void onSetupFinished(Context context, boolean connectIsReady, BillingResult result);

    void onPurchaseCompleted(BillingResult result, Context context, String appliedSku, boolean purchaseIsSuccess, List<Purchase> purchases);

    void onConsumeFinished(Context context, String purchaseToken, boolean success, BillingResult result, String token);

    void onPurchasesQueried(Context context, String productType, BillingResult result, List<Purchase> allPurchases);

    void onSkuDetailsLoaded(Context context, String productType, List<SkuDetails> skuDetails);

    void onAcknowledgeFinished(Context context, String purchaseToken, boolean success, BillingResult responseCode);
}
