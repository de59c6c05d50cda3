/*
 * Copies the current text of the given TextView to the system clipboard as a plain-text clip, then
 * confirms with a custom toast from ToastHelper.
 */
package app.ui.common

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import app.localization.Localizer

class ClipboardCopier(
    private val context: Context,
    private val textView: TextView
) {

    private var clipboardManager: ClipboardManager? = null
    private var clipData: ClipData? = null

    fun copyText() {
        // The clipboard service and clip are fetched again on every call and kept in the fields
        // only until the next call.
        clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val copyStr = textView.text.toString()
        clipData = ClipData.newPlainText(Localizer.instance.getLocalizedString(30240), copyStr)
        clipboardManager!!.setPrimaryClip(clipData!!)
        ToastHelper.showToast(
            context,
            Localizer.instance.getLocalizedString(60028)
        )
    }
}
