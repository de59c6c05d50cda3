package com.evsatia.service

/**
 * Host side of LoginModule.openLogin: requestAction opens the payment page.
 */
interface PageStateListener {
    fun requestAction()
    fun onEmpty()
}
