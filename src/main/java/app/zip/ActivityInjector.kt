package app.zip

import android.app.Activity

/**
 * Called by activities at the start of onCreate to inject their route arguments. None of the
 * app's activities declares injectable members, so there is nothing to bind yet.
 */
object ActivityInjector {
	@JvmField
	val instance = this

	@JvmStatic
	fun inject(activity: Activity) {
	}
}
