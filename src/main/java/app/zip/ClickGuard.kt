package app.zip

import android.os.SystemClock
import android.view.View

/**
 * App-wide double-tap guard: a click within [INTERVAL_MS] of the previous one is a fast click.
 */
object ClickGuard {
	private const val INTERVAL_MS = 500L
	private var lastClick = 0L

	@JvmStatic
	fun isFastClick(view: View?): Boolean {
		val now = SystemClock.elapsedRealtime()
		val fast = lastClick != 0L && now - lastClick < INTERVAL_MS
		if (!fast) lastClick = now
		return fast
	}
}
