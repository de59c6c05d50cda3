package app.dialogs

import android.content.Context
import android.view.View
import androidx.appcompat.widget.PopupMenu

/**
 * A popup menu at the anchor filled from the given menu resource (the book screen's nav-bar menu).
 */
class InflatedPopup(context: Context, anchor: View, menuRes: Int) : PopupMenu(context, anchor) {

    init {
        menuInflater.inflate(menuRes, menu)
    }
}
