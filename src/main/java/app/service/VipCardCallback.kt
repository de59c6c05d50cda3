package app.service

/**
 * The answer to the VIP prompt shown by MosaicTapModule: openVipCard on confirm, onDetachListeners
 * on cancel.
 */
interface VipCardCallback {
    fun openVipCard()

    fun onDetachListeners()
}
