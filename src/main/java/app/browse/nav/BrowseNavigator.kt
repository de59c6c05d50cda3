/*
 * Navigation module contract: opens a media item's detail screen either from an activity with a
 * request code or through a fragment's result launcher.
 */
package app.browse.nav

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import app.module.Module

/**
 * 浏览记录相关的页面跳转模块。
 */
interface BrowseNavigator : Module {
    fun openComicDetail(activity: Activity, requestCode: Int, mediaId: String)
    fun launchForResult(fragment: Fragment, launcher: ActivityResultLauncher<Intent>, mediaId: String)
}
