/*
 * Implements the purchase step of BillingListener: each purchase the manager hands over is
 * consumed when its type is inapp and acknowledged when it is subs, and the other callbacks are
 * left to subclasses. Both paths call a prepare hook first, send a request only for purchases in
 * the PURCHASED state, and report the library's answer through onConsumeResponse or
 * onAcknowledgeResponse.
 */
package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;

import java.text.MessageFormat;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import static app.billing.BillingMessages.getLogger;
import static app.billing.BillingMessages.getMessage;

// 구매 컨슘 및 구독 승인 처리
public abstract class PurchaseHandler implements BillingListener {

    @Override
    public void handlePurchase(BillingClient client, String skuType, Purchase purchase) {
        // Types are compared as exact strings, so any other value, null included, falls through to
        // the error log.
        if (StringUtils.equals(skuType, BillingClient.SkuType.INAPP))
            consumeInApp(client, purchase);
        else if (StringUtils.equals(skuType, BillingClient.SkuType.SUBS)) {
            // 구독 처리
            acknowledgeSubscription(client, purchase);
        } else {
            getLogger().error(MessageFormat.format(getMessage(2), skuType));
        }
    }

    public final void consumeInApp(BillingClient client, Purchase purchase) {

        if (purchase == null || client == null) {
            return;
        }

        // The hook runs before the state check, so it also sees pending purchases that are not
        // consumed here.
        prepareConsume(client, purchase);

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();

            client.consumeAsync(consumeParams, consumeListener());
        }

    }

    public final void acknowledgeSubscription(BillingClient client, Purchase purchase) {

        if (purchase == null || client == null) {
            return;
        }

        // As with consume, the hook sees every non-null purchase, not only those acknowledged
        // below.
        prepareAcknowledge(client, purchase);

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // Subscriptions that are already acknowledged are only logged, so a purchase seen
            // again does not send a second acknowledge request.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                client.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener());
            } else {
                getLogger().debug(MessageFormat.format(getMessage(4), purchase.getOrderId()));
            }
        } else {
            getLogger().debug(MessageFormat.format(getMessage(5), joinSkus(purchase.getSkus()), purchase.getOrderId(), purchase.getPurchaseState()));
        }
    }

    /**
     * Joins with commas, e.g. ["a", "b"] gives "a,b"; a comma is added only once the buffer is
     * non-empty, so ["", "b"] gives "b", and null gives "".
     */
    public final String joinSkus(List<String> skus) {
        if (skus == null)
            return "";

        StringBuilder buf = new StringBuilder();
        for (String sku : skus) {
            if (!StringUtils.isEmpty(buf.toString())) {
                buf.append(',');
            }
            buf.append(sku);
        }

        return buf.toString();
    }

    public final AcknowledgePurchaseResponseListener acknowledgeListener() {
        final PurchaseHandler handler = this;
        return new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                getLogger().debug(getMessage(6));

                // The result goes to the handler captured above, which is this PurchaseHandler.
                handler.onAcknowledgeResponse(billingResult);
            }
        };
    }

    public final ConsumeResponseListener consumeListener() {
        // The purchase token is passed back so the subclass can match the answer to the purchase
        // it consumed.
        return (result, purchaseToken) -> handleConsumeResult(result, purchaseToken);
    }

    private void handleConsumeResult(BillingResult result, String purchaseToken) {
        getLogger().debug(getMessage(3));

        onConsumeResponse(result, purchaseToken);
    }
}
