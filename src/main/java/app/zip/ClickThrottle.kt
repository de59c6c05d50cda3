package app.zip

import android.view.View

/** The throttle ThrottledClickListener asks: true takes the click in (a repeat within the guard time). */
object ClickThrottle {
    fun accept(view: View): Boolean = ClickGuard.isFastClick(view)
}
