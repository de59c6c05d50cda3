/*
 * A TabLayout that can be locked: after setIsIntercept(true), dispatchTouchEvent consumes every
 * touch before the tabs get it, until setIsIntercept(false) restores normal dispatch.
 */
package com.evsatia.module_me.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import com.google.android.material.tabs.TabLayout

class InterceptTabLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    TabLayout(context, attributeSet) {

    private var intercept = false

    // While intercepting, every touch is swallowed so the tabs cannot be switched
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (intercept) {
            // Here intercept is always true, so this always passes false and leaves ancestors free
            // to intercept.
            parent.requestDisallowInterceptTouchEvent(!intercept)
            return true
        }

        return super.dispatchTouchEvent(ev)
    }

    fun setIsIntercept(isIntercept: Boolean) {
        intercept = isIntercept
    }
}
