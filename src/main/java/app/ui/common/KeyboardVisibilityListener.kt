package app.ui.common

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

class KeyboardVisibilityListener(
    private val container: View,
    private val callback: Callback?
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        if (callback != null) {
            val metrics = Rect()
            container.getWindowVisibleDisplayFrame(metrics)
            // more than 200px of the root view hidden below the visible frame means the keyboard is up
            if (container.getRootView().getHeight() - metrics.bottom > 200) {
                callback.onKeyboardShown()
            } else {
                callback.onKeyboardHidden()
            }
        }
    }

    interface Callback {
        fun onKeyboardShown()
        fun onKeyboardHidden()
    }
}
