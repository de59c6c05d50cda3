/*
 * Shows a short toast with the app's own layout instead of the platform default, placed near the
 * bottom of the screen. instance returns the object itself.
 */
package app.ui.common

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import app.R

object ToastHelper {

    fun showToast(context: Context, toastText: String) {
        val inflater = LayoutInflater.from(context)
        // Inflated without a parent because the toast holds the layout, not a view group.
        @SuppressLint("InflateParams") val layout = inflater.inflate(R.layout.biz_toast, null)
        val text: TextView = layout.findViewById(R.id.biz_toast_tv_toastText)
        text.text = toastText
        val toast = Toast(context)
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val height = windowManager.defaultDisplay.height
        // Lifts the toast by one fifteenth of the display height, for example 128 px on a 1920 px
        // display.
        toast.setGravity(Gravity.BOTTOM, 0, height / 15)
        toast.duration = Toast.LENGTH_SHORT
        toast.view = layout
        toast.show()
    }

    /** The helper under the name callers use (ToastHelper.instance.showToast). */
    val instance: ToastHelper get() = this
}
