package com.evsatia.vip

/**
 * The answer to the VIP prompt shown by VipPurchaseRouter: openVipCard on confirm, onEmptyState on
 * cancel.
 */
interface VipAware {
    fun openVipCard()

    fun onEmptyState()
}
