/*
 * Contract for a purchase flow driven by an activity: start a purchase with a result callback and
 * receive the activity's result, intent and destroy events.
 */
package app.billing.flow;

import android.app.Activity;
import android.content.Intent;

import app.billing.flow.sku.SkuItem;

public interface PurchaseFlow {

    public interface PurchaseCallback {
        void onResult(PurchaseResult purchaseResult);
    }

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    void launchPurchase(Activity activity, SkuItem skuItem, PurchaseCallback callback);
    void onNewIntent(Activity activity, Intent intent);
    void onDestroy(Activity activity);
}
