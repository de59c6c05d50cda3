package com.evsatia.vip

import android.app.Activity
import app.module.Module

/**
 * Shows the VIP prompt over the activity; the answer goes to the VipAware.
 */
interface VipPurchaseRouter : Module {
    fun show(activity: Activity, aware: VipAware)
}
