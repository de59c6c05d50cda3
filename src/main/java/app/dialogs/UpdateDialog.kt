package app.dialogs

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import app.model.Message
import app.roam.dialog.SafeDialog
import com.evsatia.roambox.R

/**
 * Tells of a newer version (the version check's reply): its title and notes, a button that opens
 * the reply's link and one that closes the dialog.
 */
class UpdateDialog(context: Context, private val version: Message?) : SafeDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_update)
        findViewById<TextView>(R.id.update_dialog_title)?.text = version?.title
        findViewById<TextView>(R.id.update_dialog_message)?.text = version?.body
        findViewById<TextView>(R.id.update_dialog_confirm)?.setOnClickListener {
            version?.link?.let { link -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
            dismiss()
        }
        findViewById<TextView>(R.id.update_dialog_cancel)?.setOnClickListener { dismiss() }
    }
}
