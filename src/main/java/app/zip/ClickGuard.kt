package app.zip

import android.view.View

/** Debounce: a second click on the same view within 500 ms counts as a fast click. */
object ClickGuard {
    private const val INTERVAL_MS = 500L
    private var lastViewId = View.NO_ID
    private var lastClickTime = 0L

    @JvmStatic
    fun isFastClick(view: View): Boolean {
        val now = android.os.SystemClock.elapsedRealtime()
        val fast = view.id == lastViewId && now - lastClickTime < INTERVAL_MS
        lastViewId = view.id
        lastClickTime = now
        return fast
    }
}
