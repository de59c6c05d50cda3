package app.main.nav

import android.app.Activity
import app.module.Module

/**
 * Login gate of the video detail screen: a signed-in user goes on to the host's purchase, anyone
 * else to the sign-in screen.
 */
interface LoginNavigator : Module {
    fun startLogin(activity: Activity, listener: VideoDetailListener)
}
