package app.core.service

import android.app.Activity
import app.module.Module

/**
 * Opens the sign-in screen for a result under requestCode (the reader waits for RESULT_OK);
 * position, module and id say which content asked.
 */
interface LoginModule : Module {
    fun startLogin(activity: Activity, position: Int, requestCode: Int, module: String, id: String)
}
