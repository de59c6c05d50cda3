/*
 * Defines a Module contract for permission handling: an eligibility check, checking and requesting
 * under a request code, result handling and a settings prompt.
 */
package app.permission

import android.app.Activity
import app.base.BaseApplication
import app.module.Module

interface PermissionCallback: Module{
    fun isEligible(baseApplication: BaseApplication): Boolean
    fun checkPermissions(activity: Activity, requestCode: Int)
    fun requestPermissions(activity: Activity, requestCode: Int)
    fun onPermissionResult(activity: Activity, permissions: String, requestCode: Int)
    fun showSettingsPrompt(activity: Activity)
}
