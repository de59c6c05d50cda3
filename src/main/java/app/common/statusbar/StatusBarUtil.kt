package app.common.statusbar

import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity

/** Status-bar icon mode: dark icons (for a light bar) when [dark] is true, light icons otherwise. */
object StatusBarUtil {
    @JvmStatic
    fun setDarkMode(activity: FragmentActivity, dark: Boolean) {
        val window = activity.window
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = dark
    }
}
