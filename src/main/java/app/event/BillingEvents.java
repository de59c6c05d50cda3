package app.event;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.log.Logger;

/**
 * What the purchase flow tells the user (short toasts, posted to the main thread because Play
 * Billing may answer on another one) and the log.
 */
public class BillingEvents {

    public static final BillingEvents instance = new BillingEvents();

    public void showMessage(Context context, String message) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
    }

    public void showSetupError(Context context, int responseCode) {
        showMessage(context, String.valueOf(responseCode));
    }

    public void reportPurchaseFailed(Context context, String sku, int responseCode) {
        Logger.INSTANCE.logWithTag(sku, String.valueOf(responseCode));
    }

    public void reportPurchaseStarted(Activity activity, String sku, String productType, String packageName) {
        Logger.INSTANCE.logWithTag(sku, productType + " " + packageName);
    }
}
