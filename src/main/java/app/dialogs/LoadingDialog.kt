package app.dialogs

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.R
import app.roam.dialog.SafeDialog

/**
 * Modal progress dialog shown while a request runs; the message line shows only when one is set.
 */
class LoadingDialog(context: Context) : SafeDialog(context) {

    private var message: String? = null

    init {
        setCancelable(false)
    }

    fun setMessage(text: String) {
        message = text
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.me_dialog_loading)
        val messageView = findViewById<TextView>(R.id.me_dialog_loading_message)!!
        messageView.text = message
        messageView.visibility = if (message == null) View.GONE else View.VISIBLE
    }
}
