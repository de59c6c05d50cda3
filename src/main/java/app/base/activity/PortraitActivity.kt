/*
 * Base activity that locks every subclass to portrait orientation when it is created.
 */
package app.base.activity

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import app.base.BaseActivity

abstract class PortraitActivity : BaseActivity() {
    /**
     * The lint suppression permits the fixed portrait lock set in code below.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
