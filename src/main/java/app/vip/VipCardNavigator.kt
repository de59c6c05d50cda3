package app.vip

import android.app.Activity
import app.module.Module

/**
 * Shows the VIP prompt over the activity and, on confirm, hands back to the host to open the VIP
 * page.
 */
interface VipCardNavigator : Module {
    fun show(activity: Activity, host: VipCardHost)

    fun showVipCard(activity: Activity, host: VipCardHost)
}
