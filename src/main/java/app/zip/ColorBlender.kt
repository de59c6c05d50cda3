package app.zip

import androidx.core.graphics.ColorUtils

/** Colour mixing for the tab bar: [fraction] 0 gives [from], 1 gives [to]. */
object ColorBlender {
    fun blendColor(from: Int, to: Int, fraction: Float): Int = ColorUtils.blendARGB(from, to, fraction)

    fun mixColor(from: Int, to: Int, fraction: Float): Int = ColorUtils.blendARGB(from, to, fraction)
}
