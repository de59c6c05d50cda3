package app.core.common.view.util

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Status-bar inset helper for screens drawn behind the status bar (see ActivityInjector): pads
 * the view's top by the status-bar height, once for each insets pass.
 */
object ViewHelper {
    @JvmStatic
    fun setup(view: View) {
        val top = view.paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bar = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            v.setPadding(v.paddingLeft, top + bar, v.paddingRight, v.paddingBottom)
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }
}
