/*
 * Two-way click outcome: one method for rejected clicks, one for accepted clicks.
 */
package app.click

import android.view.View

interface ClickCallback {
	fun onThrottledClick(view: View)

	fun onAcceptedClick(view: View)
}
