package app.zip

import android.os.SystemClock
import android.view.View

/**
 * Per-view click throttle: a click is accepted when the same view's last accepted click is at
 * least [INTERVAL_MS] old.
 */
object ClickThrottle {
	private const val INTERVAL_MS = 500L
	private const val TAG_KEY = -0x2f3c1a01

	@JvmStatic
	fun accept(view: View): Boolean {
		val now = SystemClock.elapsedRealtime()
		val last = view.getTag(TAG_KEY) as? Long
		if (last != null && now - last < INTERVAL_MS) return false
		view.setTag(TAG_KEY, now)
		return true
	}
}
