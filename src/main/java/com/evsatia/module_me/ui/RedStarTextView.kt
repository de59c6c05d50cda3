/*
 * Shows a red asterisk before any text set on it, by rewriting each setText call into a spannable
 * string.
 */
package com.evsatia.module_me.ui

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class RedStarTextView : AppCompatTextView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun setText(text: CharSequence?, type: BufferType?) {

        // Null text becomes "*null" through the template, and text read back and set again gets a
        // second star.
        val ss = SpannableString("*${text}")

        // The span covers index 0 to 1, so only the star is coloured.
        ss.setSpan(
            ForegroundColorSpan(
                Color.RED
            ), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        super.setText(ss, type)
    }
}
