package app.lib.core.ui.view

import androidx.core.content.ContextCompat
import com.evsatia.bizlibrary.R
import com.evsatia.bizlibrary.ui.SimpleNavBarView

/** Look of the reader menu's top bar: the dark panel colour behind it. */
object NavBarStyles {
    fun applyTo(navBar: SimpleNavBarView) {
        navBar.setBackgroundColor(ContextCompat.getColor(navBar.context, R.color.biz_panel_background))
    }
}
