/*
 * Opens the gallery preview screen for a content id. It either starts the screen directly from an
 * activity or goes through a fragment's result launcher so the caller gets a result back. The menu
 * id plays no part.
 */
package gallery.navigation

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import manga.menu.launcher.MenuLauncher
import com.evsatia.module_gallery.ui.activities.GalleryPreviewActivity

class GalleryPreviewNavigator : MenuLauncher {
    override fun showMenu(activity: Activity, menuId: Int, contentId: String) =
        GalleryPreviewActivity.start(activity, contentId)

    override fun launchForResult(fragment: Fragment, launcher: ActivityResultLauncher<Intent>, contentId: String) {
        GalleryPreviewActivity.startForResult(fragment, launcher, contentId)
    }
}
