/*
 * Declares a module that must be given a specific Activity to bind to.
 */
package app.activity

import android.app.Activity
import app.module.Module

interface ActivityBinder: Module {
    fun bindActivity(activity: Activity)
}
