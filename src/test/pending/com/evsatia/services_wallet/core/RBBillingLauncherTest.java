package com.evsatia.services_wallet.core;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.billing.client.BillingManager;
import app.billing.flow.PurchaseResult;
import app.billing.flow.sku.SkuItem;

/**
 * A purchase the store would report, supplied through Play Billing's own purchases listener.
 */
@RunWith(RobolectricTestRunner.class)
public class RBBillingLauncherTest {

    private static final BillingResult OK =
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();

    @Test
    public void aPurchaseFromTheStoreIsHandedOnForVerification() throws Exception {
        RBBillingLauncher.getInstance().init(RuntimeEnvironment.getApplication());
        BillingManager.getInstance().onSkuDetailsResponse(OK, Collections.singletonList(new SkuDetails(
                "{\"productId\":\"vip_month\",\"type\":\"subs\",\"price\":\"$4.99\","
                        + "\"price_amount_micros\":4990000,\"price_currency_code\":\"USD\"}")));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<PurchaseResult> results = new ArrayList<>();
        // Without the store the launch itself fails; the store's later answer is supplied below.
        RBBillingLauncher.getInstance().launchPurchase(
                activity, new SkuItem("vip_month", 0, "module", "ref"), results::add);
        assertTrue(results.get(0) instanceof PurchaseResult.FailureResult);

        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.evsatia.roambox\","
                + "\"productId\":\"vip_month\",\"purchaseState\":0,\"purchaseToken\":\"token-1\"}", "signature");
        app.billing.BillingManager.getInstance().createPurchasesUpdatedListener()
                .onPurchasesUpdated(OK, Collections.singletonList(purchase));

        // The success result comes only after the receipt went to ApiRepository.verifyGooglePurchase.
        assertTrue(results.get(1) instanceof PurchaseResult.SuccessResult);
        assertTrue(BillingManager.getInstance().getSubsPurchasesJson().contains("token-1"));
    }
}
