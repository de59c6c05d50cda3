/*
 * Wraps AppCompatDialog with a showing flag, so show only acts while the dialog is hidden and
 * dismiss or cancel only act while it is shown. Repeated calls do nothing.
 */
package app.roam.dialog

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialog
import app.roam.R

// 避免重复显示和重复关闭
open class SafeDialog(context: Context, themeResId: Int = R.style.AppDialog) : AppCompatDialog(context, themeResId) {

    private var showing = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun show() {
        if (showing) return
        super.show()
        // The flag is set after super.show, so if that call throws, the flag stays false.
        showing = true
    }

    override fun dismiss() {
        if (!showing) return
        super.dismiss()
        showing = false
    }

    override fun cancel() {
        if (!showing) return
        super.cancel()
        showing = false
    }

}
