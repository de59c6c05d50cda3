package app.dialogs

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.R
import app.localization.Localizer
import app.roam.dialog.SafeDialog

/**
 * Yes/no dialog with a title, a tip and an optional e-mail line. Confirm reports the id given at
 * construction to the listener, which decides whether to dismiss; style 2 adds a cancel button
 * that only closes the dialog.
 */
class ConfirmDialog(context: Context, private val dialogId: Int) : SafeDialog(context) {

    interface OnConfirmListener {
        fun onConfirm(which: Int)
    }

    private var tipTitle: String? = null
    private var tip: String? = null
    private var email: String? = null
    private var style2 = false
    private var confirmListener: OnConfirmListener? = null

    fun setTipTitle(text: String) {
        tipTitle = text
    }

    fun setTip(text: String) {
        tip = text
    }

    fun setEmail(text: String) {
        email = text
    }

    fun setStyle2(enabled: Boolean) {
        style2 = enabled
    }

    fun setConfirmListener(listener: OnConfirmListener) {
        confirmListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.me_dialog_confirm)
        findViewById<TextView>(R.id.me_dialog_confirm_title)!!.text = tipTitle
        findViewById<TextView>(R.id.me_dialog_confirm_tip)!!.text = tip
        val emailView = findViewById<TextView>(R.id.me_dialog_confirm_email)!!
        emailView.text = email
        emailView.visibility = if (email == null) View.GONE else View.VISIBLE
        val cancelView = findViewById<TextView>(R.id.me_dialog_confirm_cancel)!!
        cancelView.text = Localizer.getLocalizedString(60192)
        cancelView.visibility = if (style2) View.VISIBLE else View.GONE
        cancelView.setOnClickListener { dismiss() }
        val confirmView = findViewById<TextView>(R.id.me_dialog_confirm_ok)!!
        confirmView.text = Localizer.getLocalizedString(60225)
        confirmView.setOnClickListener { confirmListener?.onConfirm(dialogId) }
    }
}
