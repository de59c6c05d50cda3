/*
 * Implements BrowseNavigator by opening the manga book screen for a content id. It starts the
 * screen directly from an activity, or launches it through the caller's result launcher from a
 * fragment.
 */
package manga.navigation

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import app.browse.nav.BrowseNavigator
import com.evsatia.module_manga.ui.activities.MangaBookActivity

class MangaBookNavigator: BrowseNavigator {
    override fun openComicDetail(
        activity: Activity,
        requestCode: Int,
        contentId: String
    ) {
        MangaBookActivity.start(activity,contentId)
    }

    override fun launchForResult(
        fragment: Fragment,
        launcher: ActivityResultLauncher<Intent>,
        contentId: String
    ) {
        MangaBookActivity.launch(fragment,launcher,contentId)
    }
}
