/*
 * Provides the base for a tabbed main page that holds a tab strip, a category panel, a view pager
 * and a loading layout. onCreateView looks up these views, shows the loading tips and starts
 * observing shared events. onPrepare then hides the loading layout, loads the subclass's tabs into
 * tabManager, installs the pager adapter and category grid, and attaches a tab mediator. onPrepare
 * reads the lateinit views set in onCreateView, so it relies on onCreateView having run first.
 * Shared tab-state events recolor the tab strip, the indicator and the category icon, and
 * subclasses supply the adapters, tab items, tab setup and view model.
 */
package com.evsatia.bizlibrary.ui.fragment.main

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.core.biz.ColorConstants
import app.core.biz.R
import app.localization.Localizer
import app.ui.anim.ResultStateBinder
import app.roam.banner.adapter.CategoryListAdapter
import app.roam.banner.adapter.TabPagerAdapter
import app.roam.banner.state.TabItemState
import app.tabs.state.TabViewModel
import app.ui.statusbar.StatusBarStyler
import app.tabs.state2.RoamTabMediator
import app.tabs.state2.TabCategoryListener
import app.tabs.state2.TabPagerState
import app.core.common.view.util.ViewHelper
import com.google.android.material.tabs.TabLayout
import com.evsatia.bizlibrary.architecture.BaseExtFragment
import com.evsatia.bizlibrary.ui.RoamCategoryView
import com.evsatia.bizlibrary.ui.RoamTabLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

abstract class BaseMainContentFragment : BaseExtFragment(  ) {

    protected lateinit var roamTabLayout: RoamTabLayout

    protected lateinit var roamCategoryView: RoamCategoryView
    protected lateinit var vpFragments: ViewPager2
    private lateinit var showCategory: ImageView
    private lateinit var loadingLayout: ConstraintLayout
    private lateinit var loadingTipsAssistant: ResultStateBinder
    private lateinit var rootView: View
    /**
     * Stays null until onPrepare builds the mediator.
     */
    private var tabLayoutMediator: RoamTabMediator? = null
    /**
     * One instance is handed to both tabManager.loadTabs and the TabCategoryListener, so both work
     * on the same gradient state; onCreateView creates a new one each time the view is built.
     */
    private lateinit var roamTabPager2GradientUseCase: TabPagerState
    /**
     * The SupervisorJob keeps a failing child from cancelling its siblings, and the Main
     * dispatcher runs the mediator's async attach on the UI thread.
     */
    protected val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob().plus(Dispatchers.Main))

    // Status bar mode saved before the category panel is opened, restored when it closes.
    private var savedStatusBarStyle = -1

    abstract fun createPagerAdapter(): TabPagerAdapter
    abstract fun getTabItems(): List<TabItemState>
    abstract fun createCategoryData(): CategoryListAdapter
    abstract val tabManager: TabViewModel

    /** Publisher id of this page's shared events; the page id unless a channel names its own. */
    open val pageId: Int get() = layoutId

    /** The page's layout; the page id unless a channel names its own. */
    open val layoutId2: Int get() = layoutId

    override fun getLayoutRes(): Int = layoutId2

    /**
     * Closes the category panel and jumps straight to the tab's pager page without a smooth
     * scroll, using the position tabManager reports for the id.
     */
    open fun selectTab(tabId: String) {
        val pos = tabManager.indexOfTab(tabId)
        roamCategoryView.hide()
        vpFragments.setCurrentItem(pos, false)
    }

    abstract fun onConfigureTab(tabLayout: TabLayout, tab: TabLayout.Tab, position: Int)

    override fun onPrepare( ) {
        logExtInfo(Localizer.getLocalizedString(30243))
        loadingLayout.visibility = View.GONE

        roamTabLayout.tabLayout.setSelectedTabIndicatorColor(Color.WHITE)

        tabManager.loadTabs(getTabItems(), roamTabPager2GradientUseCase)
        vpFragments.adapter = createPagerAdapter()
        val data = createCategoryData()
        // The grid has 3 columns and runs vertically, not reversed. The close callback restores
        // the status bar style saved when the panel opened, then hides the panel.
        roamCategoryView.showCategory(8, data, GridLayoutManager(context, 3, 1, false)) {
            helper.applyStyle(requireActivity(), savedStatusBarStyle)
            roamCategoryView.hide()
        }

        // The current style is saved before the bar is darkened so the close callback can restore
        // it. If the panel is closed without having been opened this way, the saved value is still
        // -1.
        roamTabLayout.setShowCategoryAction {
            savedStatusBarStyle = StatusBarStyler.lastStyle
            helper.setDarkStatusBar(requireActivity())
            roamCategoryView.show()
        }

        // Receives onTabCategoryIconNeedChange as its callback, so pager and tab changes can swap
        // the category icon. It also gets the shared gradient state.
        val tabPagerState = TabCategoryListener(
            roamTabLayout.tabLayoutParent,
            roamTabLayout.tabLayout,
            vpFragments,
            true,
            ::onTabCategoryIconNeedChange,
            roamTabPager2GradientUseCase
        )
        tabLayoutMediator = RoamTabMediator(
            roamTabLayout.tabLayout,
            vpFragments,
            false,
            true,
            tabPagerState
        ) { tab, position ->
            onConfigureTab(roamTabLayout.tabLayout, tab, position)
        }
        // The `!!` holds because the mediator was assigned just above; the attach runs in
        // coroutineScope rather than blocking onPrepare.
        tabLayoutMediator!!.attachAsync(coroutineScope)

        bindShowCategory(showCategory)
        logExtInfo(Localizer.getLocalizedString(30244))

    }

    open fun bindShowCategory(showCategory: ImageView) {
    }

    fun observeTabState() {
        // Each event is forwarded with its publisher and data. While the category entry is hidden,
        // the event id is replaced by MSG_IGNORED, which onTabStateChanged does not match.
        appRepository.primaryEventsLive.observe(viewLifecycleOwner) {
            val frameId = it.eventId
            val publisherId = it.publisher
            // Tab events are only handled while the category entry is shown.
            val id = if (roamTabLayout.isCategoryShown()) {
                frameId
            } else {
                MSG_IGNORED
            }
            onTabStateChanged(publisherId, id, it.data)
        }
    }

    fun onTabCategoryIconNeedChange(it: Int) {
        // Only the two known icon resources are applied; any other value leaves the icon
        // unchanged.
        when (it) {
            ColorConstants.showCategoryDark -> {
                showCategory.setImageResource(ColorConstants.showCategoryDark)
            }
            ColorConstants.showCategoryLight -> {
                showCategory.setImageResource(ColorConstants.showCategoryLight)
            }
            else -> {
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun onTabStateChanged(publisherId: Int, eventId: Int, data: Any?) {
        when (eventId) {
            MSG_NOTIFY_TAB_STATE -> {
                if (publisherId != pageId) {
                    return
                }
                val tabState = (data as Pair<String, Int>)
                val name = tabState.first
                val event = tabState.second
                val index = tabManager.indexOfTab(name)
                val topTextColor = tabManager.getTabList()[index].atTopTextColor
                val topBgColor = tabManager.getTabList()[index].atTopBGColor
                val textColor: Int
                val bgColor: Int
                when (event) {
                    0 -> {
                        tabManager.updateTabVisibility(name, true)
                        textColor = tabManager.getTabList()[index].atTopTextColor
                        bgColor = tabManager.getTabList()[index].atTopBGColor
                    }
                    1 -> {
                        tabManager.updateTabVisibility(name, false)
                        textColor = tabManager.getTabList()[index].scrollTextColor
                        bgColor = tabManager.getTabList()[index].scrollBGColor
                    }
                    else -> {
                        throw IllegalStateException()
                    }
                }
                val updatedBgColor = bgColor
                roamTabLayout.tabLayoutParent.setBackgroundColor(updatedBgColor)
                roamTabLayout.tabLayout.setSelectedTabIndicatorColor(textColor)
                roamTabLayout.tabLayout.setTabIndicatorFullWidth(true)
                // A white text color means a dark background, so the light icon is used; for
                // example, a scroll text color of black picks the dark icon.
                when (textColor) {
                    Color.WHITE -> {
                        showCategory.setImageResource(ColorConstants.showCategoryLight)
                    }
                    else -> {
                        showCategory.setImageResource(ColorConstants.showCategoryDark)
                    }
                }

                // Recolors the text of each tab's custom view. Tabs without a custom view, or
                // without a tab_text view, are skipped.
                val tabCount = roamTabLayout.tabLayout.tabCount
                for (i in 0 until tabCount) {
                    val tab = roamTabLayout.tabLayout.getTabAt(i)
                    tab!!.customView?.let { customView ->
                        val textView = customView.findViewById<TextView?>(R.id.tab_text)
                        textView?.setTextColor(textColor)
                    }
                }
                // Records the tab's position as 0 along with the background color just applied.
                tabManager.updateTabPosition(name, 0, updatedBgColor)


            }
        }
    }

    override fun onDestroyData() {
        super.onDestroyData()
    }

    open fun onRetryButtonClicked() {
    }

    fun showLoadingTips() {
        // Binds the loading state to loadingLayout, with onRetryButtonClicked as the retry action;
        // onPrepare later hides this layout with GONE.
        loadingTipsAssistant.bindState(
            TIP_TYPE_LOADING,
            loadingLayout,
            ::onRetryButtonClicked
        )
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View  = with(this){
        super.onCreateView(inflater, container, savedInstanceState)
        // The views below are looked up on the inflated root, so the layout from layoutId2 must
        // contain these ids.
        rootView = createRootView(inflater, container, savedInstanceState)
        roamTabLayout = rootView.findViewById(R.id.layout_tabs_parent)
        roamCategoryView = rootView.findViewById(R.id.layout_category_parent)
        vpFragments = rootView.findViewById(R.id.view_pager_content)
        showCategory = roamTabLayout.showCategory
        roamTabPager2GradientUseCase = TabPagerState()

        ViewHelper.setup(roamTabLayout)
        loadingLayout = rootView.findViewById(R.id.constraint_layout_loading)
        loadingTipsAssistant = ResultStateBinder.of()

        showLoadingTips()
        // Observation is tied to this fragment's view lifecycle, so events stop when the view is destroyed.
        observeTabState()
        rootView
    }

    override fun onResume() {
        super.onResume()
    }
    companion object {
        /**
         * Passed to bindState by showLoadingTips.
         */
        private const val TIP_TYPE_LOADING = 2

        // Passed instead of the event id while the category entry is hidden; not handled.
        private const val MSG_IGNORED = 10000
        /**
         * The only event id that onTabStateChanged handles.
         */
        private const val MSG_NOTIFY_TAB_STATE = 10001

    }
}
