/*
 * Wraps a scrollable child, usually a RecyclerView, inside a ViewPager2 page and switches the
 * pager's isUserInputEnabled so that gestures reach the child. On each intercepted event,
 * handleTouchEvent finds the nearest ViewPager2 ancestor. If the child cannot scroll either way,
 * the pager keeps input; otherwise ACTION_DOWN records the start point and disables pager input.
 * dispatchTouchEvent then checks each move past the touch slop and gives input back to the pager
 * only when the horizontal distance is more than three times the vertical one. initialX and
 * initialY are shared between these two paths.
 */
package com.evsatia.bizlibrary.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class NestedScrollableHostRV @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    var touchSlop: Int = 0
    var initialX = 0f
    var initialY = 0f

    /**
     * The first child, used for the plain canScroll checks when no RecyclerView layout manager is
     * found.
     */
    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    /**
     * With a single child, that child is used; with several children, the first RecyclerView among
     * them is used.
     */
    private val childRecyclerView: RecyclerView?
        get() {
            var rv = if (childCount > 1) {
                var child: View? = null
                run {
                    val cnt = childCount
                    for (idx in 0..cnt) {
                        if (getChildAt(idx) is RecyclerView) {
                            child = getChildAt(idx)
                            break
                        }
                    }
                }
                child
            } else getChildAt(0)


            return rv as? RecyclerView
        }

    /**
     * Get the parent (if any) ViewPager ancestor.
     */
    private val parentViewPager: ViewPager2?
        get() {
            var v = parent
            // Walks up the parents until it finds a ViewPager2 or reaches a parent that is not a
            // View; the walk is repeated on every read.
            while (v != null && v !is ViewPager2) {
                v = if (v is View) v.parent else null
            }
            return v as? ViewPager2
        }

    fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // A positive delta maps to direction -1 and a negative delta to +1, matching
        // View.canScroll*, where a negative direction checks scrolling toward the start.
        val direction = -Math.signum(delta).toInt()
        var manager: RecyclerView.LayoutManager? =
            if (childRecyclerView == null) null else childRecyclerView!!.layoutManager
        // When a RecyclerView with a layout manager exists, the result ignores orientation and
        // delta: it is true only if the adapter has at least one item and the manager can scroll
        // on either axis.
        if (childRecyclerView?.layoutManager != null) {
            manager = childRecyclerView?.layoutManager
            val temp: Int = if (childRecyclerView == null) 0
            else if (childRecyclerView!!.adapter == null) 0
            else childRecyclerView!!.adapter?.itemCount ?: 0
            if (temp > 0) {
                return if (manager?.canScrollHorizontally() == true || manager?.canScrollVertically() == true) true
                else false
            } else {
                return false
            }
        }
        // 0 and 1 match the ViewPager2 horizontal and vertical orientation constants; any other
        // value throws.
        return when (orientation) {
            0 -> if (child != null) {
                child!!.canScrollHorizontally(direction)
            } else false
            1 -> if (child != null) {
                child!!.canScrollVertically(direction)
            } else false
            else -> throw IllegalArgumentException()
        }
    }

    fun handleTouchEvent(e: MotionEvent) {
        // Without a ViewPager2 ancestor, the pager state is left unchanged.
        val orientation = parentViewPager?.orientation ?: return
        // Deltas of -1 and 1 probe both directions; the pager keeps input only when neither
        // direction can scroll.
        if (!canChildScroll(
                orientation!!, -1f
            ) && !canChildScroll(
                orientation, 1f
            )
        ) {
            //父类layout需要可滑动
            parentViewPager?.isUserInputEnabled = true
        } else {
            when (e.action) {
                MotionEvent.ACTION_DOWN -> {
                    initialX = e.x
                    initialY = e.y
                    parentViewPager?.isUserInputEnabled = false
                }
                MotionEvent.ACTION_MOVE -> {
                }
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null && ev.action == MotionEvent.ACTION_MOVE) {
            val dx = abs(ev.x - initialX)
            val dy = abs(ev.y - initialY)
            if (dx > touchSlop || dy > touchSlop) {
                // For example, with dx 90 and dy 20, 60 is less than 90 and the pager takes the
                // swipe; with dy 40, 120 is at least 90 and the child keeps it.
                if (dy * 3 < dx) {
                    parentViewPager?.isUserInputEnabled = true
                } else {
                    parentViewPager?.isUserInputEnabled = false
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleTouchEvent(e)
        return super.onInterceptTouchEvent(e)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return super.onTouchEvent(ev)
    }

    init {
        // The platform's minimum distance in pixels before a move counts as a drag.
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }
}
