/*
 * Inflates a menu item layout and exposes its icon and text views for callers to fill.
 */
package com.evsatia.bizlibrary.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.evsatia.bizlibrary.R

/**
 *  简易菜单项View
 */
class SimpleMenuItemView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val coreView: View
    val icon: ImageView
    val text: TextView

    init {
        // With attachToRoot true, coreView is this view itself.
        coreView = LayoutInflater.from(context).inflate(R.layout.biz_layout_simple_menu_item, this, true)
        icon = coreView.findViewById(R.id.biz_layout_img_simple_menu_item)
        text = coreView.findViewById(R.id.biz_layout_tv_simple_menu_item)
    }

}
