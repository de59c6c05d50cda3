package app.main.nav

import android.app.Activity
import app.module.Module

/**
 * Opens the VIP page for a result with the given request code.
 */
interface PurchaseNavigator : Module {
    fun startPurchase(activity: Activity, position: Int, requestCode: Int, module: String, referrerContentId: String)
}
