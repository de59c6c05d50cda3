package app.core.service

import android.app.Activity
import app.module.Module

/**
 * Shows the unlock (VIP) prompt over the activity; the answer goes to the callbacks.
 */
interface VipModule : Module {
    fun showUnlock(activity: Activity, callbacks: ActivityCallbacks)
}
