package app.billing.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Under Robolectric Play Billing has no store service, so the client never becomes ready.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    @Test
    public void withoutTheStoreAPurchaseEndsUnpaid() throws Exception {
        BillingManager manager = BillingManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        SkuDetails vipMonth = new SkuDetails("{\"productId\":\"vip_month\",\"type\":\"subs\","
                + "\"price\":\"$4.99\",\"price_amount_micros\":4990000,\"price_currency_code\":\"USD\"}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertFalse(manager.launchPurchaseFlow(activity, BillingClient.SkuType.SUBS, vipMonth));
        assertEquals("", manager.getSubsPurchasesJson());
    }
}
