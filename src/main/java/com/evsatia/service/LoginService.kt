package com.evsatia.service

import android.app.Activity
import app.module.Module

/**
 * Login gate of the video banner list: a signed-in user goes on to the host's purchase, anyone
 * else to the sign-in screen.
 */
interface LoginService : Module {
    fun startLogin(activity: Activity, aware: VipAware)
}
