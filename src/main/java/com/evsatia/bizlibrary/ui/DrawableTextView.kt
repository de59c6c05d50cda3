/*
 * A TextView that reads up to four compound drawables and one shared width and height from its
 * DrawableTextView XML attributes, then sizes the drawables itself before showing them. All four
 * drawables get the same bounds, so every icon is drawn at drawableWidth by drawableHeight, not at
 * its intrinsic size.
 */
package com.evsatia.bizlibrary.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.evsatia.bizlibrary.R

class DrawableTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(
    context, attrs, defStyleAttr
) {
    var drawableRight: Drawable? = null
    var drawableLeft: Drawable? = null
    var drawableTop: Drawable? = null
    var drawableBottom: Drawable? = null
    /**
     * Pixel size taken from XML; it stays 0 when the attribute is unset, which gives the drawables
     * empty bounds.
     */
    var drawableWidth = 0
    var drawableHeight = 0

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView)
        // indexCount covers only the attributes actually set, so unset ones keep their defaults.
        val cnt = a.indexCount
        run {
            var i = 0
            while (i < cnt) {
                val attr = a.getIndex(i)
                if (attr == R.styleable.DrawableTextView_drawableRight) {
                    drawableRight = a.getDrawable(attr)
                } else if (attr == R.styleable.DrawableTextView_drawableLeft) {
                    drawableLeft = a.getDrawable(attr)
                } else if (attr == R.styleable.DrawableTextView_drawableTop) {
                    drawableTop = a.getDrawable(attr)
                } else if (attr == R.styleable.DrawableTextView_drawableBottom) {
                    drawableBottom = a.getDrawable(attr)
                } else if (attr == R.styleable.DrawableTextView_drawableWidth) {
                    drawableWidth = a.getDimensionPixelSize(attr, 0)
                } else if (attr == R.styleable.DrawableTextView_drawableHeight) {
                    drawableHeight = a.getDimensionPixelSize(attr, 0)
                }
                i++
            }
        }
        drawableLeft?.setBounds(0, 0, drawableWidth, drawableHeight)
        drawableRight?.setBounds(0, 0, drawableWidth, drawableHeight)
        drawableTop?.setBounds(0, 0, drawableWidth, drawableHeight)
        drawableBottom?.setBounds(0, 0, drawableWidth, drawableHeight)
        // setCompoundDrawables keeps the bounds set above, unlike the WithIntrinsicBounds variant;
        // the argument order is left, top, right, bottom.
        setCompoundDrawables(drawableLeft, drawableTop, drawableRight, drawableBottom)
    }
}
