/*
 * Module contract for opening the menu, either from a fragment through an ActivityResultLauncher
 * or from an activity at a given index.
 */
package manga.menu.launcher

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import app.module.Module
import androidx.activity.result.ActivityResultLauncher

interface MenuLauncher : Module {

    fun launchForResult(base: Fragment, caller: ActivityResultLauncher<Intent>
, extra: String = "");

    fun showMenu(
        caller: Activity, currentIdx: Int, tab: String = ""
    )

}
