package app.vip

/**
 * A screen that can open the VIP page itself once the VIP prompt is confirmed: VipCardNavigator.show
 * calls launchVipCard and showVipCard calls openVipViewingCard. Each host overrides the one it is
 * shown through.
 */
interface VipCardHost {
    fun launchVipCard() {}

    fun openVipViewingCard() {}
}
