/*
 * Implements ActivityNavigator by sending both navigation calls to VideoDetailActivity with the
 * content id.
 */
package video.nav

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import app.nav.ActivityNavigator
import com.evsatia.module_video.ui.activities.VideoDetailActivity
import androidx.activity.result.ActivityResultLauncher

class VideoNavigatorImpl : ActivityNavigator {

    /**
     * requestCode is not passed on; the detail screen is opened through startDetail.
     */
    override fun startForResult(activity: Activity, requestCode: Int, contentId: String) {
        VideoDetailActivity.startDetail(activity, contentId)
    }

    /**
     * The result is delivered through the launcher the caller registered.
     */
    override fun launchWithLauncher(fragment: Fragment, launcher: ActivityResultLauncher<Intent>, contentId: String) {
        VideoDetailActivity.startDetailForResult(fragment, launcher, contentId)
    }
}
