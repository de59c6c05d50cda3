package com.evsatia.service

import android.app.Activity
import app.module.Module

/**
 * Login gate of the manga detail screen: a signed-in user goes on to the host's action, anyone
 * else to the sign-in screen.
 */
interface LoginModule : Module {
    fun openLogin(activity: Activity, listener: PageStateListener)
}
