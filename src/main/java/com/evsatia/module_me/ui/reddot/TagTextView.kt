package com.evsatia.module_me.ui.reddot

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView with a small tag (a red dot by default) drawn on a round background just after the
 * end of its first line. An empty tagText draws no tag.
 */
class TagTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val tagTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = this@TagTextView.textSize / 2
    }
    private val tagBgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED }

    var tagText: String = ""
        set(value) {
            field = value
            invalidate()
        }

    fun setTagTextColor(color: Int) {
        tagTextPaint.color = color
        invalidate()
    }

    fun setTagBgColor(color: Int) {
        tagBgPaint.color = color
        invalidate()
    }

    fun setTagTextSize(size: Float) {
        tagTextPaint.textSize = size
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (tagText.isEmpty()) return
        val radius = maxOf(tagTextPaint.measureText(tagText), tagTextPaint.textSize) / 2 + 2
        val lineEnd = layout?.getLineRight(0) ?: 0f
        val cx = minOf(compoundPaddingLeft + lineEnd + radius, width - radius)
        val cy = paddingTop + radius
        canvas.drawCircle(cx, cy, radius, tagBgPaint)
        canvas.drawText(tagText, cx, cy - (tagTextPaint.descent() + tagTextPaint.ascent()) / 2, tagTextPaint)
    }
}
