/*
 * Module contract that receives an activity together with an integer action code.
 */
package app.module.callback

import android.app.Activity
import app.module.Module

interface ActivityModuleCallback : Module {
    fun onActivityAction(activity: Activity, action: Int)
}
