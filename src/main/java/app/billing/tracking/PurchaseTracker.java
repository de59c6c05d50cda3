package app.billing.tracking;

import app.analytics.trackers.AnalyticsHub;
import app.billing.client.BillingManager;

import java.util.List;

/**
 * Reports a verified Google Play purchase to the analytics trackers (AnalyticsHub fans it out).
 */
public class PurchaseTracker {

    private static final PurchaseTracker instance = new PurchaseTracker();

    public static PurchaseTracker getInstance() {
        return instance;
    }

    /**
     * receipts, packageName, quantity and extraData are not part of the analytics event.
     */
    public void trackPurchase(List<String> receipts, String sku, String productType, String packageName,
                              String currency, double price, int quantity, String extraData, String extraLabel) {
        AnalyticsHub.trackPurchase(BillingManager.getInstance().appContext, sku, productType, extraLabel, currency, price);
    }
}
