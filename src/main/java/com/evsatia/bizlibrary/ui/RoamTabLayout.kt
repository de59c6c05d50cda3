/*
 * Inflates a gradient tab bar and exposes its TabLayout and a "show category" image. Clicks on
 * that image go through a ThrottledClickListener, which calls back into onThrottledClick.
 * setShowCategoryAction stores the action, binds the click and sets the flag that isCategoryShown
 * reports.
 */
package com.evsatia.bizlibrary.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.material.tabs.TabLayout
import com.evsatia.bizlibrary.R
import app.click.ClickCallback
import app.click.ThrottledClickListener

/**
 *  顶部栏FrameLayout
 */
class RoamTabLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), ClickCallback {

    // 子视图
    private val contentView: View

    // 子视图父布局
    val tabLayoutParent: View

    // tabLayout
    val tabLayout: TabLayout

    // 显示目录按钮
    val showCategory: ImageView

    private val clickListener: ThrottledClickListener

    private var categoryShown = false

    private var showCategoryAction : () -> Unit = {}

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.biz_layout_common_gradient_v1, this, true)
        tabLayoutParent = contentView
        // During construction this view has no parent, so rootView is this view and the lookup
        // searches the children just inflated.
        tabLayout = rootView.findViewById(R.id.biz_common_tl_gradient_v1_tabs)
        showCategory = rootView.findViewById(R.id.biz_common_img_gradient_v1_more)
        clickListener = ThrottledClickListener(this)
    }

    fun setShowCategoryAction(show : () -> Unit) {
        showCategoryAction = show
        bindShowCategoryClick()
        // Records that an action has been installed; it does not track whether any category list
        // is visible.
        categoryShown = true
    }

    fun bindShowCategoryClick() {
        showCategory.setOnClickListener(clickListener.clickListener)
    }

    override fun onThrottledClick(view: View) {
        // Clicks from any other view are ignored.
        if (showCategory == view) {
            showCategoryAction.invoke()
        }
    }

    override fun onAcceptedClick(view: View) {
    }

    fun isCategoryShown() : Boolean {
        return categoryShown
    }

}
