/*
 * Inflates the reading layout into this FrameLayout and wires its parts together: a menu view, a
 * touch host, a catalog view and a fragment container for the reading page. Host taps open or
 * close the menu, or run a fallback callback instead when one is set. Alt taps choose whether the
 * host stops intercepting touches, based on whether the catalog is expanded. Attaching the
 * fragment, setting up the menu and setting up the catalog each take effect only once, guarded by
 * flags. The tap handler is installed only by setMenuWithCallback, so taps do nothing until a menu
 * is set.
 */
package com.evsatia.bizlibrary.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.evsatia.bizlibrary.R

/**
 *  阅读页FrameLayout
 */
class RoamRvBotReadingView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private lateinit var coreView: View
    private lateinit var menuView: RoamRvBotMenuView
    private lateinit var hostView: RoamRvBotReadingHost
    /**
     * Assigned in init, so it is a val, unlike the lateinit views above.
     */
    private val catalogView: RoamRvBotCatalogView

    /**
     * Set by initMenu once the nav bar has been styled. isMenuShown does not read this flag; it
     * reads menuView's own menuShown.
     */
    private var menuShown = false
    private var backCallback: (() -> Unit)? = null
    /**
     * Replaced on every setMenuWithCallback call, even after the menu is initialized, so a later
     * call can swap or clear it.
     */
    private var fallbackCallback: (() -> Unit)? = null
    private var menuInitialized = false
    private var catalogInitialized = false
    private var fragmentAttached = false

    init {
        // With attachToRoot true, inflate returns the root passed in, so coreView is this view
        // itself.
        LayoutInflater.from(context).inflate(R.layout.biz_layout_reading_view, this, true).also { coreView = it }
        coreView.findViewById<RoamRvBotMenuView>(R.id.biz_layout_ct_reading_menu).also { menuView = it }
        coreView.findViewById<RoamRvBotReadingHost>(R.id.biz_layout_rrbh_reading_host).also { hostView = it }
        // 阅读Fragment的容器
        val readingContainer: FragmentContainerView = coreView.findViewById(R.id.biz_layout_rv_reading_main)
        catalogView = coreView.findViewById(R.id.biz_cl_rv_menu_type1_catalog)
        // While the catalog is expanded the host is told not to intercept touches; otherwise
        // interception is restored.
        hostView.setOnAltTap {
            if (isCatalogShown())
                hostView.setDoNotInterceptTouchEvent(true) // 拦截下事件
            else hostView.setDoNotInterceptTouchEvent(false) // 不拦截事件
        }
    }

    private fun onNavBackClick(view: View) {
        backCallback?.invoke()
    }

    fun setOnClickBack(onClickBack: () -> Unit) {
        backCallback = onClickBack
    }

    /**
     * 将阅读Fragment放入容器,只执行一次
     */
    fun attachFragment(fragManager: FragmentManager, frag: Fragment) {
        // A second call returns without starting a transaction, even if it passes a different
        // fragment.
        if (fragmentAttached) return
        val transaction = fragManager.beginTransaction()
        transaction.replace(R.id.biz_layout_rv_reading_main, frag)
        transaction.commit()
        fragmentAttached = true
    }

    fun <VH : RecyclerView.ViewHolder> setMenu(isSimple: Boolean, menuLayoutManager: RecyclerView.LayoutManager, menuAdapter: RecyclerView.Adapter<VH>) {
        setMenuWithCallback(isSimple, menuLayoutManager, menuAdapter, null)
    }

    fun <VH : RecyclerView.ViewHolder> setMenuWithCallback(
        isSimple: Boolean,
        menuLayoutManager: RecyclerView.LayoutManager,
        menuAdapter: RecyclerView.Adapter<VH>,
        callback: (() -> Unit)?
    ) {
        fallbackCallback = callback
        // The callback is stored before this check, so repeat calls still update it but skip the
        // rest of the wiring.
        if (menuInitialized) return
        // Simple mode styles the nav bar through initMenu before the list is set up.
        if (isSimple) initMenu()
        menuView.setupList(menuLayoutManager, menuAdapter)
        menuView.visibility = View.GONE
        menuView.navBarView.navBack.setOnClickListener(::onNavBackClick)
        menuView.navBarView.navMenu.visibility = View.GONE
        hostView.setOnTap {
            // A non-null fallback returns Unit, so the elvis branch is skipped and the menu is not
            // toggled. Only a null fallback toggles the menu: an open menu closes, a closed one
            // opens.
            fallbackCallback?.invoke() ?: let {
                if (isMenuShown()) closeMenu()
                else openMenu()
            }
        }
        menuInitialized = true
    }

    fun getTitleTextView(): TextView {
        return menuView.navBarView.title
    }

    fun <VH : RecyclerView.ViewHolder> setCatalog(adapterLayoutManager: RecyclerView.LayoutManager?, adapter: RecyclerView.Adapter<VH>?) {
        if (catalogInitialized) return
        catalogView.visibility = View.GONE
        // If either argument is null, the catalog is still hidden but the flag stays false, so a
        // later call with both values can still set it up.
        if (adapterLayoutManager != null && adapter != null) {
            catalogView.categoryView.layoutManager = adapterLayoutManager
            catalogView.categoryView.adapter = adapter
            catalogInitialized = true
        }
    }

    fun selectCatalogItem(position: Int) {
        catalogView.scrollCategoryDelayed(position)
    }

    fun setSortMenu(menuDes: String, textSort: String, onSortTap: (TextView) -> Unit) {
        catalogView.bindMenu(menuDes, textSort, onSortTap)
    }

    /**
     * Runs at most once, because menuShown is never reset.
     */
    fun initMenu() {
        if (menuShown) return
        menuView.styleNavBar()
        menuShown = true
    }

    fun isCatalogShown() = catalogView.expanded

    fun isMenuShown() = menuView.menuShown

    fun showCatalog() = catalogView.show()

    fun hideCatalog() = catalogView.hide()

    fun openMenu() {
        menuView.showMenu()
    }

    fun closeMenu() {
        menuView.hideMenu()
    }

}
