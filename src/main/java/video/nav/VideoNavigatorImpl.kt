package video.nav

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import app.nav.ActivityNavigator
import com.evsatia.module_video.ui.activities.VideoDetailActivity
import f.a.g.c

class VideoNavigatorImpl : ActivityNavigator {

    /**
     * requestCode is not passed on, so the detail screen is started without a request code and no
     * result is tied to it.
     */
    override fun startForResult(activity: Activity, requestCode: Int, contentId: String) {
        VideoDetailActivity.start(activity, contentId)
    }

    override fun launchWithLauncher(fragment: Fragment, launcher: c<Intent>, contentId: String) {
        VideoDetailActivity.launch(fragment, launcher, contentId)
    }
}
