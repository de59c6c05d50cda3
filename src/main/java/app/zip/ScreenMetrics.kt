package app.zip

import android.content.res.Resources

/**
 * Display size in pixels.
 */
object ScreenMetrics {
	@JvmStatic
	val screenWidth: Int
		get() = Resources.getSystem().displayMetrics.widthPixels

	@JvmStatic
	val screenHeight: Int
		get() = Resources.getSystem().displayMetrics.heightPixels
}
