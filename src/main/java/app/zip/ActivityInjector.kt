package app.zip

import android.app.Activity
import android.graphics.Color
import androidx.core.view.WindowCompat

/**
 * Lays the activity out behind a transparent status bar (edge to edge); views that must stay
 * below it take the inset through ViewHelper.setup.
 */
object ActivityInjector {
    val instance: ActivityInjector get() = this

    fun inject(activity: Activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        activity.window.statusBarColor = Color.TRANSPARENT
    }
}
