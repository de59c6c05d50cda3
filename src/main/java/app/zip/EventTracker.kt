package app.zip

import android.graphics.Typeface
import android.widget.TextView
import com.google.android.material.tabs.TabLayout

/**
 * Marks a tab's text as selected (1, bold) or unselected (0, normal) as tab selection changes.
 */
object EventTracker {
	@JvmStatic
	fun track(tab: TabLayout.Tab, state: Int) {
		val view = tab.view
		for (i in 0 until view.childCount) {
			val child = view.getChildAt(i)
			if (child is TextView) {
				child.setTypeface(null, if (state == 1) Typeface.BOLD else Typeface.NORMAL)
			}
		}
	}
}
