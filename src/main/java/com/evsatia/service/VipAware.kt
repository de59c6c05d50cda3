package com.evsatia.service

/**
 * Host side of LoginService.startLogin: openPurchase opens the VIP page.
 */
interface VipAware {
    fun openPurchase()
    fun onVipStateChanged()
}
