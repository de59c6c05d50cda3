package com.evsatia.services_wallet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.data.api.ApiRepository;
import app.data.api.GuestSession;
import app.home.PurchaseViewModel;
import app.module.ModuleManager;
import app.module.vip.VipCardModule;
import app.ui.error.ErrorDialog;
import app.ui.error.order.OrderData;
import app.user.session.UserManager;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.evsatia.service.PaymentModule;
import com.evsatia.services_wallet.utils.orderchecker.OrderCheckerActivity;
import com.evsatia.services_wallet.xlanding.ui.gvvc.activity.VipViewingCardActivity;
import com.google.gson.JsonObject;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.server.StubServer;

/**
 * The VIP page against the stand-in server, opened through the registered VIP modules: it lists
 * the server's products (121) that the store knows. Play Billing has no service here, so a
 * purchase ends unpaid; a purchase the test hands in as the store would is sent for verification
 * (146) and the server's answer is handled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"vip.billing"})
public class VipBillingTest {

    private static final BillingResult OK =
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();

    private StubServer server;
    private final Application application = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        GuestSession.signIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The page as a locked chapter opens it, once the server's products and the store's details are in. */
    private VipViewingCardActivity openFromLockedChapter() throws Exception {
        // Home loads the server's products at start.
        PurchaseViewModel home = new PurchaseViewModel();
        CountDownLatch loaded = new CountDownLatch(1);
        ApiRepository.INSTANCE.fetchRecordList(true, result -> {
            home.onPurchaseGoodsListResult(result);
            loaded.countDown();
            return Unit.INSTANCE;
        });
        assertTrue(loaded.await(20, TimeUnit.SECONDS));
        // The store's answer to the product query, as Play would give it.
        app.billing.client.BillingManager.getInstance().onSkuDetailsResponse(OK, Arrays.asList(
                sku("vip_month", "$4.99", 4990000), sku("vip_year", "$39.99", 39990000)));
        Activity book = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleManager.instance.getModule(PaymentModule.class).openPayment(book, 0, 10000, "30370", "101");
        Intent open = shadowOf(book).getNextStartedActivity();
        assertEquals(VipViewingCardActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(VipViewingCardActivity.class, open).setup().get();
    }

    @Test
    public void vipPageListsTheProductsAndAPurchaseWithoutTheStoreEndsUnpaid() throws Exception {
        // The "me" tab opens the same page through its module.
        FragmentActivity me = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment tab = new Fragment();
        me.getSupportFragmentManager().beginTransaction().add(tab, "me").commitNow();
        ActivityResultLauncher<Intent> launcher = me.getActivityResultRegistry()
                .register("vip", new ActivityResultContracts.StartActivityForResult(), result -> { });
        ModuleManager.instance.getModule(VipCardModule.class).showVipCard(tab, 1, launcher, "30421", "30422");
        assertEquals(VipViewingCardActivity.class.getName(),
                shadowOf(me).getNextStartedActivityForResult().intent.getComponent().getClassName());

        VipViewingCardActivity page = openFromLockedChapter();
        RecyclerView products = page.findViewById(id("wallet_activity_vip_rv_item_1_payment"));
        assertEquals(2, products.getAdapter().getItemCount());

        page.findViewById(id("wallet_activity_vip_tv_open_vip")).performClick();
        idleFor(500);
        assertEquals("60090", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.Companion.getInstance().isVip());
    }

    @Test
    public void aPurchaseFromTheStoreIsSentForVerification() throws Exception {
        VipViewingCardActivity page = openFromLockedChapter();
        page.findViewById(id("wallet_activity_vip_tv_open_vip")).performClick();
        idleFor(500);

        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.evsatia.roambox\","
                + "\"productId\":\"vip_month\",\"purchaseState\":1,\"purchaseToken\":\"token-1\"}", "signature");
        app.billing.BillingManager.getInstance().createPurchasesUpdatedListener()
                .onPurchasesUpdated(OK, Collections.singletonList(purchase));
        idleFor(500);

        Field storeField = StubServer.class.getDeclaredField("store");
        storeField.setAccessible(true);
        Object store = storeField.get(server);
        Field receiptsField = store.getClass().getDeclaredField("receipts");
        receiptsField.setAccessible(true);
        List<?> receipts = (List<?>) receiptsField.get(store);
        assertEquals(1, receipts.size());
        assertTrue(((JsonObject) receipts.get(0)).get("order").getAsString().contains("token-1"));
        // The purchase flow reports success: the page closes with RESULT_OK to the gate that opened
        // it; the server's answer (an unpaid user) keeps the user without VIP.
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertFalse(UserManager.Companion.getInstance().isVip());
    }

    @Test
    public void aFailedOrderIsShownByTheOrderCheckerUntilItsActionIsTaken() throws Exception {
        // Nothing in the tree calls start(); the VIP page starts the checker as its start() sets out.
        VipViewingCardActivity page = openFromLockedChapter();
        OrderCheckerActivity.Companion.start(page, new OrderData(0, BillingClient.BillingResponseCode.BILLING_UNAVAILABLE));
        Intent open = shadowOf(page).getNextStartedActivity();
        OrderCheckerActivity checker = Robolectric.buildActivity(OrderCheckerActivity.class, open).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ErrorDialog && dialog.isShowing());
        assertEquals("602763060230601", ((TextView) dialog.findViewById(id("error_dialog_message"))).getText().toString());
        checker.onBackPressed();
        assertFalse(checker.isFinishing());
        dialog.findViewById(id("error_dialog_title")).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(checker.isFinishing());
    }

    private static SkuDetails sku(String id, String price, long micros) throws Exception {
        return new SkuDetails("{\"productId\":\"" + id + "\",\"type\":\"subs\",\"price\":\"" + price
                + "\",\"price_amount_micros\":" + micros + ",\"price_currency_code\":\"USD\"}");
    }

    private int id(String name) {
        return application.getResources().getIdentifier(name, "id", application.getPackageName());
    }

    private static void idleFor(long ms) throws InterruptedException {
        Thread.sleep(ms / 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
