/*
 * Asks for camera and external storage read and write permissions through PermissionX, and runs
 * the caller's action only when all three are granted. A denial leads to a localized explanation
 * dialog, or, for permissions that can no longer be requested, a dialog pointing to the system
 * settings. Anything still denied is listed in a short toast.
 */
package app.ui.common

import android.Manifest
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.localization.Localizer
import com.permissionx.guolindev.PermissionX

object PermissionHelper {

    @JvmField
    val instance = this

    fun requestPermissions(fragment: FragmentActivity, onOperate: () -> Unit) {
        val permissions = PermissionX.init(fragment)
            .permissions(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        // Used for permissions that were denied but can still be requested again from the dialog.
        permissions.onExplainRequestReason { scope, deniedList ->
            scope.showRequestReasonDialog(
                deniedList,
                Localizer.instance.getLocalizedString(60012),
                Localizer.instance.getLocalizedString(60015),
                Localizer.instance.getLocalizedString(60016)
            )
        }
        // Used for permissions that only the settings screen can grant now.
        permissions.onForwardToSettings { scope, deniedList ->
            scope.showForwardToSettingsDialog(
                deniedList,
                Localizer.instance.getLocalizedString(60013),
                Localizer.instance.getLocalizedString(60017),
                Localizer.instance.getLocalizedString(60018)
            )
        }
        permissions.request { allGranted: Boolean, _: List<String>, deniedList: List<String> ->
            if (allGranted) {
                onOperate()
            } else {
                // The denied list is appended using its default toString, for example the prefix
                // followed by [android.permission.CAMERA].
                Toast.makeText(
                    fragment,
                    Localizer.instance.getLocalizedString(60014) + deniedList,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
