package app.main.nav

/**
 * Host side of LoginNavigator.startLogin (VideoDetailActivity).
 */
interface VideoDetailListener {
    fun onLoginStateChanged(loggedIn: Boolean)
    fun onPlayerReady()
    fun openPurchase()
    fun onReplayRequested()
}
