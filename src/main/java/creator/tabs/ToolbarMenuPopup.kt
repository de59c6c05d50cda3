/*
 * A popup menu that inflates the toolbar_menu resource into itself when it is constructed.
 */
package creator.tabs

import android.content.Context
import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.evsatia.module_me.R

/**
 * A null context or anchor throws here.
 */
class ToolbarMenuPopup(
    context: Context?,
    anchorView: View?
) : PopupMenu(context!!, anchorView!!) {

    init {
        menuInflater.inflate(R.menu.toolbar_menu, menu)
    }
}
