/*
 * Exposes one OnClickListener whose inner forwarder sends every click to onViewClick, which
 * subclasses override.
 */
package app.click

import android.view.View

open class ClickHandler {
	val clickListener: View.OnClickListener = ClickForwarder()

	inner class ClickForwarder : View.OnClickListener {
		override fun onClick(v: View) {
			onViewClick(v)
		}
	}

	open fun onViewClick(view: View) {
		throw NullPointerException()
	}
}
