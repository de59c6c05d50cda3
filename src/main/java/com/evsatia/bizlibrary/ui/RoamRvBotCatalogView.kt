/*
 * A panel that slides in from the bottom and holds a catalog list, a title and a sort label.
 * show() makes the view visible and plays the slide-in on the inner target view. Only when that
 * animation ends does the padding area start to hide the panel on tap. hide() plays the slide-out,
 * and that animation's end handler removes the padding listener and sets the view to GONE. Call
 * bindMenu before a sort tap can do anything.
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
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.lib.biz.Anim
import app.lib.biz.Ids
import app.lib.biz.Layouts

class RoamRvBotCatalogView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), View.OnClickListener {

    /**
     * Because attachToRoot is true, inflate returns this FrameLayout itself, so the findViewById
     * lookups below search the inflated children.
     */
    val coreView: View = LayoutInflater.from(context).inflate(Layouts.catalogType1, this, true)
    private val containerView: View = this
    val categoryView: RecyclerView = coreView.findViewById(Ids.catalogList)
    private val textMenuName: TextView = coreView.findViewById(Ids.catalogTitle)
    private val textSort: TextView = coreView.findViewById(Ids.catalogSort)
    private val imgSort: ImageView = coreView.findViewById(Ids.catalogSortImage)
    /**
     * Each animation is loaded once and reused by every show/hide call, so the listeners attached
     * in setupAnimationListeners run every time.
     */
    private val botIn: Animation = AnimationUtils.loadAnimation(rootView.context, Anim.animBotIn)
    private val botOut: Animation = AnimationUtils.loadAnimation(rootView.context, Anim.animBotOut)
    private val paddingView: View = coreView.findViewById(Ids.catalogPadding)
    private val animationTarget: View = coreView.findViewById(Ids.catalogParent)
    /**
     * Stays null until bindMenu is called, and until then sort taps do nothing.
     */
    private var onSortTap: ((TextView) -> Unit)? = null
    /**
     * Set at the start of show/hide rather than when the animation ends, so it reports the
     * requested state even while an animation is still running.
     */
    var expanded = false
        private set

    init {
        textMenuName.setOnClickListener(this)
        textSort.setOnClickListener(this)

        setupAnimationListeners()
    }

    private fun setupAnimationListeners() {
        botIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                // The padding becomes tappable only after the slide-in completes, so a tap during
                // the entrance cannot start hide() part-way through it.
                paddingView.setOnClickListener(this@RoamRvBotCatalogView)
            }

            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationStart(animation: Animation) {}
        })
        botOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                // The view is hidden only once the slide-out has finished, and the listener is
                // removed first so a tap on the padding cannot run hide() again.
                paddingView.setOnClickListener(null)
                containerView.visibility = GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationStart(animation: Animation) {}
        })
    }

    fun scrollCategoryDelayed(position: Int) {
        // The scroll runs 1000 ms later on the list's own message queue, and each call schedules
        // its own scroll.
        categoryView.postDelayed({ categoryView.scrollToPosition(position) }, 1000)
    }

    /**
     * The parameters shadow the fields of the same names, so the assignments need the this.
     * qualifier.
     */
    fun bindMenu(textMenuName: String, textSort: String, onSortTap: (TextView) -> Unit) {
        this.textMenuName.text = textMenuName
        this.textSort.text = textSort
        this.onSortTap = onSortTap
    }

    fun show() {
        expanded = true
        // The view is made visible before the animation starts so the slide-in can be drawn.
        containerView.visibility = VISIBLE
        animationTarget.startAnimation(botIn)
    }

    fun hide() {
        expanded = false
        // The view stays visible here, and botOut's end handler sets GONE.
        animationTarget.startAnimation(botOut)
    }

    override fun onClick(v: View?) {
        when (v) {
            // The sort label and its image share one callback, which always receives the label
            // view whichever was tapped.
            textSort, imgSort -> onSortTap?.invoke(textSort)
            paddingView -> hide()
            // Taps on the title are consumed with no action, and any other view that reaches this
            // listener throws.
            textMenuName -> {}
            else -> throw IllegalStateException()
        }
    }

    fun setSortText(sortText: String) { textSort.text = sortText }
}
