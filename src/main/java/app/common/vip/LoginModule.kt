package app.common.vip

import android.app.Activity
import app.module.Module

/**
 * Login gate of the video list: a signed-in user goes on to the host's purchase, anyone else to
 * the sign-in screen.
 */
interface LoginModule : Module {
    fun launchLogin(activity: Activity, callback: VideoPlayerCallback)
}
