/*
 * Shows an error dialog whose message joins localized text with an error type and code taken from
 * OrderData, and reports the user's tap to a listener. The factory fixes the layout. onCreate
 * inflates it and makes the dialog non-cancelable. It then binds views, listeners and text, in
 * that order, because the later steps use the views found by bindViews.
 */
package app.ui.error

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.R
import app.localization.Localizer
import app.roam.dialog.SafeDialog
import app.ui.error.order.OrderData

class ErrorDialog(
    context: Context,
    private val layoutRes: Int,
    private val listener: ErrorDialogListener,
    private val errorInfo: OrderData?
) : SafeDialog(context) {

    private var actionButton: TextView? = null

    private var titleView: TextView? = null
    private var messageView: TextView? = null

    companion object ErrorDialogFactory {
        fun create(context: Context, callback: ErrorDialogListener, orderData: OrderData?): ErrorDialog {
            return ErrorDialog(
                context,
                R.layout.dialog_error,
                callback,
                orderData
            )
        }
    }

    init {
        // Holds only until onCreate, which sets cancelable to false when the dialog is created.
        setCancelable(true)
    }

    private fun bindViews() {
        findViewById<View>(R.id.error_dialog_root)
        findViewById<ConstraintLayout>(R.id.error_dialog_content)
        findViewById<TextView>(R.id.error_dialog_header)
        titleView = findViewById(R.id.error_dialog_title)
        messageView = findViewById(R.id.error_dialog_message)
        actionButton = findViewById(R.id.error_dialog_action)
    }

    private fun setupListeners() {
        // Taps on the title view go through onButtonClick to the listener.
        titleView?.setOnClickListener { v -> onButtonClick(v) }
    }

    private fun bindContent() {
        actionButton?.text = Localizer.getInstance().getLocalizedString(60275)
        titleView?.text = Localizer.getInstance().getLocalizedString(60225)

        // Null errorInfo becomes -1 and so gets the default text. Type 0 and type 1 each pick
        // their own entry, and any other value, such as 5, also gets the default.
        val errorType = when (errorInfo?.type ?: -1) {
            0 -> Localizer.getInstance().getLocalizedString(60119)
            1 -> Localizer.getInstance().getLocalizedString(60120)
            else -> Localizer.getInstance().getLocalizedString(60277)
        }

        val errorCode = errorInfo?.code
        // The localized pattern receives the type text first, then the code.
        val formattedCode = String.format(
            Localizer.getInstance().getLocalizedString(30601),
            errorType,
            errorCode
        )

        val body = Localizer.getInstance().getLocalizedString(60276) +
            Localizer.getInstance().getLocalizedString(30602)

        // Two localized pieces joined together form the body, followed by the formatted type and
        // code.
        messageView?.text = body + formattedCode
    }

    private fun onButtonClick(view: View) {
        // Always reports action id 0 with this dialog and ignores the clicked view; the listener
        // decides whether to dismiss.
        listener.onActionSelected(0, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutRes)
        // Runs after the init block's setCancelable(true), so once created, the dialog closes
        // neither on back nor on outside taps.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        bindViews()
        setupListeners()
        bindContent()
    }

    interface ErrorDialogListener {
        fun onActionSelected(actionId: Int, dialog: ErrorDialog)
    }
}
