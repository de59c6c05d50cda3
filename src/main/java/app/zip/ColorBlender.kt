package app.zip

import androidx.core.graphics.ColorUtils

/**
 * Colour interpolation for tab transitions: fraction 0 gives the first colour, 1 the second.
 */
object ColorBlender {
	@JvmStatic
	fun blendColor(from: Int, to: Int, fraction: Float): Int = ColorUtils.blendARGB(from, to, fraction)

	@JvmStatic
	fun mixColor(from: Int, to: Int, fraction: Float): Int = ColorUtils.blendARGB(from, to, fraction)
}
