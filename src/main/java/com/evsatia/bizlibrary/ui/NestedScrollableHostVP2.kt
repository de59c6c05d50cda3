package com.evsatia.bizlibrary.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.viewpager2.widget.ViewPager2

import kotlin.math.abs
import kotlin.math.sign

/**
 * Hosts one scrollable child inside a ViewPager2 page and keeps gestures along the pager's axis
 * away from the pager while the child can still scroll that way.
 */
class NestedScrollableHostVP2(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private var downX = 0f
    private var downY = 0f

    /**
     * Walks up the view tree on every access, so it follows re-parenting. It is null when there is
     * no ViewPager2 ancestor.
     */
    private val parentViewPager: ViewPager2?
        get() {
            var view = parent as? View
            while (view != null && view !is ViewPager2) {
                view = view.parent as? View
            }
            return view as? ViewPager2
        }

    private val child: View?
        get() = if (childCount > 0) getChildAt(0) else null

    /**
     * Returns true if the wrapped view can scroll along the given orientation
     * in the direction opposite to the sign of delta.
     */
    fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // The sign is negated to turn finger movement into scroll direction. For example, delta
        // -1f checks direction 1.
        val direction = -delta.sign.toInt()
        return when (orientation) {
            // 0 and 1 are ViewPager2's horizontal and vertical orientation values.
            0 -> child?.canScrollHorizontally(direction) ?: false
            1 -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    fun handleInterceptTouchEvent(event: MotionEvent) {
        // Outside a ViewPager2 nothing is done.
        val orientation = parentViewPager?.orientation ?: return

        // Early return if child can't scroll in same direction as parent
        if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) {
            return
        }

        if (event.action == MotionEvent.ACTION_DOWN) {
            downX = event.x
            downY = event.y
            // Keep the gesture until its direction is known
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (event.action == MotionEvent.ACTION_MOVE) {
            val dx = event.x - downX
            val dy = event.y - downY
            val isVpHorizontal = orientation == 0

            // Movement along the pager's own axis counts half
            val scaledDx = abs(dx) * (if (isVpHorizontal) .5f else 1f)
            val scaledDy = abs(dy) * (if (isVpHorizontal) 1f else .5f)

            // Example: with a horizontal pager and touchSlop 8, dx 20 scales to 10 and dy 9 stays
            // 9. Since 10 > 8 and 10 > 9, the gesture counts as along the pager's axis.
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                if (isVpHorizontal == (scaledDy > scaledDx)) {
                    // Gesture is perpendicular, allow all parents to intercept
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    // The child keeps the gesture only while it can still scroll that way
                    parent.requestDisallowInterceptTouchEvent(
                        canChildScroll(orientation, if (isVpHorizontal) dx else dy)
                    )
                }
            }
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleInterceptTouchEvent(e)
        // The default intercept result is kept; this method only steers the parents.
        return super.onInterceptTouchEvent(e)
    }
}
