package app.main.common.util

import android.content.Context

/** Converts density-independent pixels to pixels for the given context's screen. */
object DisplayUtils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density
}
