/*
 * An overlay made of a nav bar at the top and a menu list at the bottom, with a padding gap
 * between them. showMenu slides the bar in from the top and the list in from the bottom at the
 * same moment. hideMenu slides both out, and the end of the list's slide-out hides the whole
 * overlay. dismiss animates only the bar and sets the dismissed flag, which the bar's listeners
 * check so that the end of its slide-out is what hides the overlay. The padding tap is installed
 * by listeners when animations end, so its action depends on which in-animation finishes last.
 */
package com.evsatia.bizlibrary.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.lib.biz.Anim
import app.lib.biz.Ids
import app.lib.biz.Layouts
import app.lib.core.ui.view.NavBarStyles

class RoamRvBotMenuView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Because attachToRoot is true, inflate returns this FrameLayout, so the lookups below search
     * the inflated children.
     */
    val coreView: View = LayoutInflater.from(context).inflate(Layouts.menuType1, this, true)
    private val containerView: View = this
    val navBarView: SimpleNavBarView = coreView.findViewById(Ids.menuTop)
    val menuList: RecyclerView = coreView.findViewById(Ids.menuBottom)
    val paddingView: View = coreView.findViewById(Ids.menuMid)
    /**
     * All four animations are loaded once, and the listeners attached in init apply to them for
     * the life of the view.
     */
    val botMenuIn: Animation = AnimationUtils.loadAnimation(rootView.context, Anim.animBotIn)
    val botMenuOut: Animation = AnimationUtils.loadAnimation(rootView.context, Anim.animBotOut)
    val topNavIn: Animation = AnimationUtils.loadAnimation(rootView.context, Anim.animTopIn)
    val topNavOut: Animation = AnimationUtils.loadAnimation(rootView.context, Anim.animTopOut)
    var menuShown = false
        private set
    /**
     * Only dismiss sets this, and nothing in this class clears it, so after the first dismiss the
     * nav bar listeners also act during later showMenu/hideMenu calls.
     */
    private var dismissed = false

    init {
        // An alpha of 200 out of 255 makes both backgrounds partly see-through, and the safe call
        // skips a view that has no background.
        navBarView.background?.alpha = 200
        menuList.background?.alpha = 200
        setupAnimationListeners()
    }

    private fun setupAnimationListeners() {
        botMenuIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                // A tap on the middle gap hides the menu, but only once the list has finished
                // sliding in.
                paddingView.setOnClickListener { hideMenu() }
            }

            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationStart(animation: Animation) {}
        })
        botMenuOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                // The end of the list's slide-out is what hides the whole overlay on the hideMenu
                // path.
                paddingView.setOnClickListener(null)
                containerView.visibility = GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationStart(animation: Animation) {}
        })
        topNavIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                // This applies only after dismiss, and it replaces botMenuIn's listener if this
                // animation ends later, so a padding tap then calls dismiss instead of hideMenu.
                if (dismissed) {
                    paddingView.setOnClickListener { dismiss() }
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationStart(animation: Animation) {}
        })
        topNavOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                // On the dismiss path no botMenuOut runs, so this handler is what removes the
                // overlay.
                if (dismissed) {
                    paddingView.setOnClickListener(null)
                    containerView.visibility = GONE
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationStart(animation: Animation) {}
        })
    }

    fun styleNavBar() {
        NavBarStyles.applyTo(navBarView)
    }

    /**
     * The type parameter only ties the adapter to its holder type, and the list is made visible
     * here.
     */
    fun <VH : RecyclerView.ViewHolder> setupList(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<VH>) {
        menuList.layoutManager = layoutManager
        menuList.adapter = adapter
        menuList.visibility = VISIBLE
    }

    fun showMenu() {
        menuShown = true
        // The overlay is made visible before both animations start so they can be drawn.
        containerView.visibility = VISIBLE
        navBarView.startAnimation(topNavIn)
        menuList.startAnimation(botMenuIn)
    }

    fun hideMenu() {
        menuShown = false
        navBarView.startAnimation(topNavOut)
        menuList.startAnimation(botMenuOut)
    }

    fun dismiss() {
        menuShown = false
        dismissed = true
        // The list is left visible without animating while only the bar slides out, and
        // topNavOut's handler then sets the whole container to GONE.
        menuList.visibility = VISIBLE
        navBarView.startAnimation(topNavOut)
    }
}
