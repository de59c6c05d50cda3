/*
 * Declares a module that starts an activity either with a request code or through a given
 * launcher. AppInitializer binds it to VideoNavigatorImpl.
 */
package app.nav

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import app.module.Module
import androidx.activity.result.ActivityResultLauncher

interface ActivityNavigator : Module {
    fun startForResult(ctx: Activity, reqCode: Int, authTag: String)
    fun launchWithLauncher(f: Fragment, launcher: ActivityResultLauncher<Intent>, authTag: String)
}
