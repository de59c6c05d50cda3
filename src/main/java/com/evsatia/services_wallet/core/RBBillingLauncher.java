package com.evsatia.services_wallet.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import app.billing.client.BillingManager;
import app.billing.client.BillingPurchaseFlow;
import app.billing.flow.PurchaseFlow;
import app.billing.flow.sku.SkuItem;

/**
 * The wallet's entry to Google Play Billing: init connects the BillingManager with the one
 * BillingPurchaseFlow listening, launchPurchase runs a purchase through that flow, and the VIP page
 * forwards its lifecycle here.
 */
public class RBBillingLauncher {

    private static final RBBillingLauncher instance = new RBBillingLauncher();

    private final BillingPurchaseFlow purchaseFlow = new BillingPurchaseFlow();
    private volatile boolean ready = false;

    public static RBBillingLauncher getInstance() {
        return instance;
    }

    public static RBBillingLauncher getSingleInstance() {
        return instance;
    }

    /**
     * BillingManager.init creates its listener list, so the flow is added after it.
     */
    public void init(Application application) {
        BillingManager.getInstance().init(application);
        BillingManager.getInstance().addListener(purchaseFlow);
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public void launchPurchase(Activity activity, SkuItem skuItem, PurchaseFlow.PurchaseCallback callback) {
        purchaseFlow.launchPurchase(activity, skuItem, callback);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        purchaseFlow.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        purchaseFlow.onNewIntent(activity, intent);
    }

    public void onDestroy(Activity activity) {
        purchaseFlow.onDestroy(activity);
    }

    // Play Billing needs nothing from these lifecycle steps.
    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }
}
