package app.common.vip

/**
 * Host side of LoginModule.launchLogin: openPurchase opens the VIP page.
 */
interface VideoPlayerCallback {
    fun openPurchase()
    fun onPlayerReady()
}
