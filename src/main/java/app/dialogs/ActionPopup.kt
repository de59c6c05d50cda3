package app.dialogs

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import app.R
import app.localization.Localizer

/**
 * Bottom popup with two actions (camera, album) and cancel. Each choice closes the popup and then
 * reports to the callback.
 */
class ActionPopup(activity: Activity) : PopupWindow(
    LayoutInflater.from(activity).inflate(R.layout.me_popup_action, null),
    ViewGroup.LayoutParams.MATCH_PARENT,
    ViewGroup.LayoutParams.WRAP_CONTENT,
    true
) {

    interface ActionCallback {
        /** Camera. */
        fun onAction()

        /** Album. */
        fun onSecondary()
    }

    private var callback: ActionCallback? = null

    init {
        setBackgroundDrawable(ColorDrawable(0))
        isOutsideTouchable = true
        contentView.findViewById<View>(R.id.me_popup_action_camera).setOnClickListener {
            dismiss()
            callback?.onAction()
        }
        contentView.findViewById<View>(R.id.me_popup_action_album).setOnClickListener {
            dismiss()
            callback?.onSecondary()
        }
        val cancelView = contentView.findViewById<TextView>(R.id.me_popup_action_cancel)
        cancelView.text = Localizer.getLocalizedString(60192)
        cancelView.setOnClickListener { dismiss() }
    }

    fun setCallback(callback: ActionCallback) {
        this.callback = callback
    }

    fun show(anchor: View) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
    }
}
