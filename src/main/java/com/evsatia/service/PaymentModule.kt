package com.evsatia.service

import android.app.Activity
import app.module.Module

/**
 * Opens the VIP page for a result with the given request code.
 */
interface PaymentModule : Module {
    fun openPayment(activity: Activity, position: Int, requestCode: Int, module: String, referrerContentId: String)
}
