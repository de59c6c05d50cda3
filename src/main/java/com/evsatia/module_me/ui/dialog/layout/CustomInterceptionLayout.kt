/*
 * A ConstraintLayout that, while interception is enabled (the default), claims every touch event
 * before its children see it, so the layout handles taps itself. Turning interception off restores
 * normal ConstraintLayout dispatch to the children.
 */
package com.evsatia.module_me.ui.dialog.layout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

class CustomInterceptionLayout : ConstraintLayout {
    private var interceptionEnabled = true

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (interceptionEnabled) {
            true
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    fun setIsInterception(isInterception: Boolean) {
        interceptionEnabled = isInterception
    }
}
