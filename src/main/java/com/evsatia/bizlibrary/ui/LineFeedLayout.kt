/*
 * Places children left to right and wraps to a new row when a child is wider than the space left
 * in the current row. Items are separated by a fixed 10 px gap and rows by a fixed 20 px gap.
 * onMeasure computes the height with a similar wrapping rule unless the height spec is EXACTLY;
 * onLayout then places each child at its measured size.
 */
package com.evsatia.bizlibrary.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * 自动换行的布局
 */
class LineFeedLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                               defStyleAttr: Int = 0)
    : ViewGroup(context, attrs, defStyleAttr) {
    /**
     * Both gaps are raw pixels and are not scaled by screen density.
     */
    private val lRMargin: Int
        get() = 10

    private val tBMargin: Int
        get() = 20

    fun exceedsWidth(params: ViewGroup.LayoutParams, view: View, width: Int) = view.measuredWidth > width

    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var x = 0
        var y = 0
        // top of the next row, taken from the first child of the current row
        var nextY = 0

        (0..(childCount - 1)).map { getChildAt(it) }.forEach {
            val params = it.layoutParams
            // r - l - x is the width still free in this row; e.g. in a 300 px layout after two 100
            // px children x is 220, so a child wider than 80 px starts a new row at x = 0.
            if (exceedsWidth(params, it, r - l - x)) {
                x = 0
                y = nextY
                nextY = 0
            }
            it.layout(x, y, x + it.measuredWidth, y + it.measuredHeight)
            if (nextY == 0) {
                nextY = it.bottom + tBMargin
            }
            x += it.measuredWidth + lRMargin
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        val mode = View.MeasureSpec.getMode(heightMeasureSpec)

        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        // x counts down the width left in the current row, starting from the full width.
        var x = width
        var y = 0

        if (mode == View.MeasureSpec.EXACTLY) {
            y = View.MeasureSpec.getSize(heightMeasureSpec)
        } else {
            (0..(childCount - 1)).map { getChildAt(it) }.forEach {
                val params = it.layoutParams
                if (exceedsWidth(params, it, x)) {
                    // The wrapping child opens the new row, so the space left is the width minus
                    // that child and its gap, and y grows by that child's height plus the row gap.
                    x = width - it.measuredWidth - lRMargin
                    y += it.measuredHeight + tBMargin
                } else {
                    x -= it.measuredWidth + lRMargin
                    if (y == 0) {
                        // Only the first child sets the first row's height; later children in the
                        // same row leave y unchanged.
                        y = it.measuredHeight + tBMargin
                    }
                }
            }
        }
        setMeasuredDimension(width, y)
    }

}
