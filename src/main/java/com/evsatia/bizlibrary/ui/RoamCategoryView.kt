/*
 * Shows a category list as a panel that slides in and out, with a close icon and a surrounding
 * padding area. showCategory binds the list's adapter and layout manager, stores the close action,
 * sets the starting visibility and attaches the click and animation listeners; show and hide then
 * play the animations. A tap on the padding hides the panel only from the end of the show
 * animation until the end of the hide animation.
 */
package com.evsatia.bizlibrary.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.evsatia.bizlibrary.R
import app.core.common.view.util.ViewHelper
import app.click.ClickCallback
import app.click.ThrottledClickListener

class RoamCategoryView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), ClickCallback {

    val categoryRoot: View = LayoutInflater.from(context).inflate(R.layout.include_category_view_v1, this, true)
    val mPaddingLayout: FrameLayout = categoryRoot.findViewById(R.id.common_fl_gradient_padding)
    val categoryParent: ConstraintLayout = categoryRoot.findViewById(R.id.common_cl_gradient_category)
    val categoryList: RecyclerView = categoryRoot.findViewById(R.id.common_rv_gradient_category)
    val closeImg: ImageView = categoryRoot.findViewById(R.id.common_gradient_category_close)

    init {
        ViewHelper.setup(categoryParent)
    }

    /**
     * Clicks on closeImg go through this listener, built with this view as its ClickCallback;
     * onThrottledClick then runs the stored close action.
     */
    private val closeListener = ThrottledClickListener(this)
    private val showAnim = AnimationUtils.loadAnimation(rootView.context, R.anim.anim_top_in)
    private val hideAnim = AnimationUtils.loadAnimation(rootView.context, R.anim.anim_top_out)

    override fun onThrottledClick(v: View) {
        when (v) {
            closeImg -> {
                onClose()
            }
        }
    }

    override fun onAcceptedClick(v: View) {

    }

    /**
     * Defaults to a no-op, so a close click before showCategory does nothing.
     */
    private var onClose: () -> Unit = {}

    /**
     * visibilityState is applied directly as a View visibility such as VISIBLE or GONE, with no
     * animation.
     */
    fun <VH : RecyclerView.ViewHolder, T : RecyclerView.Adapter<VH>, R : RecyclerView.LayoutManager> showCategory(visibilityState: Int, adapter: T, lm: R, close: () -> Unit) {
        this.categoryList.adapter = adapter
        this.categoryList.layoutManager = lm

        this.onClose = close

        this.categoryRoot.visibility = visibilityState

        setupAnimationListeners()
    }

    /**
     * Must run before show or hide: without the hideAnim listener the panel never becomes GONE,
     * and without the showAnim one the padding never hides it.
     */
    fun setupAnimationListeners() {
        this.closeImg.setOnClickListener(
            closeListener.clickListener
        )

        showAnim.setAnimationListener(object: Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // 动画开始
            }

            override fun onAnimationEnd(animation: Animation) {
                // 动画结束
                mPaddingLayout.setOnClickListener { hide() }
            }

            override fun onAnimationRepeat(animation: Animation) {
                // 动画重复
            }
        })

        hideAnim.setAnimationListener(object: Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // 动画开始
            }

            override fun onAnimationEnd(animation: Animation) {
                // 动画结束
                categoryRoot.visibility = GONE
                // Cleared so that during the next show animation a padding tap does nothing until
                // showAnim ends and sets it again.
                mPaddingLayout.setOnClickListener(null)
            }

            override fun onAnimationRepeat(animation: Animation) {
                // 动画重复
            }
        })
    }

    /**
     * Visibility is set before the animation starts, since a GONE view does not draw it.
     */
    fun show() {
        this.categoryRoot.visibility = VISIBLE
        this.categoryRoot.startAnimation(showAnim)
    }

    fun hide() {
        this.categoryRoot.startAnimation(hideAnim)
    }
}
