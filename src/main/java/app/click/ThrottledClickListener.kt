/*
 * Routes each click through ClickThrottle.accept, then calls the callback's accepted or throttled
 * method to match.
 */
package app.click

import android.view.View
import app.zip.ClickThrottle

open class ThrottledClickListener(val listener: ClickCallback) : ClickHandler() {
	override fun onViewClick(view: View) {
		if (ClickThrottle.accept(view)) {
			listener.onAcceptedClick(view)
		} else {
			listener.onThrottledClick(view)
		}
	}
}
