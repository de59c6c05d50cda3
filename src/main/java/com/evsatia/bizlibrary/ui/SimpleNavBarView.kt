/*
 * A nav bar with a back icon, a menu icon and a title. onTouchEvent records the raw screen
 * position of the last finger-up. A click on the bar then hit-tests that position against the
 * on-screen bounds of the two icons and runs the matching action. Both actions start as no-ops
 * until setBackAction or setMenuAction replaces them; dispatchClick can also be called directly.
 */
package com.evsatia.bizlibrary.ui

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.evsatia.bizlibrary.R

/**
 *  简易导航栏View
 */
class SimpleNavBarView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var touchX: Float = 0f
    private var touchY: Float = 0f
    private val coreView: View
    val navBack: ImageView
    val navMenu: ImageView
    val title: TextView
    private var backAction: (() -> Unit)? = {}
    private var menuAction: (() -> Unit)? = {}

    init {
        coreView = LayoutInflater.from(context).inflate(R.layout.biz_layout_simple_nav_bar, this, true)
        navBack = coreView.findViewById(R.id.biz_img_nav_bar_left_nav)
        navMenu = coreView.findViewById(R.id.biz_img_nav_bar_left_menu)
        title = coreView.findViewById(R.id.biz_tv_nav_bar_left_title)
        // coreView is this view, so each click on the bar goes through the hit test below.
        coreView.setOnClickListener(::dispatchClickAtTouch)

    }

    // 按最后一次抬起手指的位置,把点击分发给返回或菜单按钮
    private fun dispatchClickAtTouch(view: View) {
        var location: IntArray = IntArray(2)
        // Screen coordinates, the same space as rawX/rawY stored in onTouchEvent.
        navBack.getLocationOnScreen(location)
        var left = location[0].toFloat()
        var top = location[1].toFloat()
        var right = left + navBack.measuredWidth
        var bottom = top + navBack.measuredHeight
        var backRect = RectF(left, top, right, bottom)
        // Example: if the back icon is at screen (0,100) and measures 48x48, the rect spans 0..48
        // by 100..148, so a finger-up at raw (20,120) runs the back action.
        if (backRect.contains(touchX, touchY)) {
            dispatchClick(navBack)
        } else {
            location = IntArray(2) { 0 }
            navMenu.getLocationOnScreen(location)
            left = location[0].toFloat()
            top = location[1].toFloat()
            right = left + navMenu.measuredWidth
            bottom = top + navMenu.measuredHeight
            var menuRect = RectF(left, top, right, bottom)
            if (menuRect.contains(touchX, touchY)) {
                dispatchClick(navMenu)
            } else return
        }
        touchX = 0f
        touchY = 0f
    }

    fun setBackAction(call: () -> Unit) {
        this.backAction = call
    }

    fun dispatchClick(view: View) {
        // Matches by id, so any view carrying one of these ids triggers the matching action.
        when (view.id) {
            R.id.biz_img_nav_bar_left_nav -> {
                backAction?.invoke()
            }
            R.id.biz_img_nav_bar_left_menu -> {
                menuAction?.invoke()
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    fun setMenuAction(call: () -> Unit) {
        this.menuAction = call
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A cancel returns false without reaching super, so it is neither recorded nor handled
        // further.
        if (event?.action == MotionEvent.ACTION_CANCEL) return false
        // The position is stored before super.onTouchEvent, which fires the click on this same up
        // event, so the hit test sees the current coordinates.
        if (event != null && event.action == MotionEvent.ACTION_UP) {
            this.touchX = event.rawX
            this.touchY = event.rawY
        }
        return super.onTouchEvent(event)
    }
}
