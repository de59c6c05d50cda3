package app.common.vip

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import app.module.Module

/**
 * Opens the VIP page from a fragment; its result comes back through the launcher.
 */
interface VipModule : Module {
    fun launchVipViewing(
        fragment: Fragment,
        position: Int,
        launcher: ActivityResultLauncher<Intent>,
        module: String,
        referrerContentId: String
    )
}
