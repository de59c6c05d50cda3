package app.platform.base.analytics.vip

import android.content.Context
import android.os.Bundle
import app.analytics.trackers.AnalyticsHub

/**
 * Analytics events of the VIP page (VipViewingCardActivity): each one goes out through AnalyticsHub
 * with the module that opened the page and the content that led there.
 */
object VipPageEvents {
    fun onLaunch(context: Context?, module: String, referrerContentId: String) =
        send(context, "vip_page_launch", module, referrerContentId)

    fun onEmptySource(context: Context) = send(context, "vip_page_empty_source", null, null)

    fun onPageShown(context: Context, module: String, referrerContentId: String) =
        send(context, "vip_page_shown", module, referrerContentId)

    fun onNoPayments(context: Context, module: String, referrerContentId: String) =
        send(context, "vip_page_no_payments", module, referrerContentId)

    private fun send(context: Context?, event: String, module: String?, referrerContentId: String?) {
        if (context == null) return
        val params = Bundle()
        params.putString("module", module)
        params.putString("referrer", referrerContentId)
        AnalyticsHub.trackEventWithParams(context, event, params)
    }
}
