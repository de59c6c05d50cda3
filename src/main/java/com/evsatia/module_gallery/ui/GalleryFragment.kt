/*
 * Shows a tabbed gallery page whose tabs, pager and category picker come from the base class,
 * which calls the overrides here. A fragment-scoped TabsViewModel holds the tab data. Each value
 * from its loading stream rebuilds both adapters and calls onPrepare. Tab labels load on first
 * resume, on later resumes when the view model asks for it, and on shared event 70002 that this
 * page published.
 */
package com.evsatia.module_gallery.ui

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import app.event.SharedViewModelBean
import app.localization.Localizer
import com.evsatia.bizlibrary.ui.fragment.main.BaseMainContentFragment
import app.roam.banner.adapter.CategoryListAdapter
import app.roam.banner.adapter.TabPagerAdapter
import app.roam.banner.state.TabItemState
import app.tabs.state.TabViewModel
import app.log.Logger
import com.evsatia.gallery.DrawableIds
import com.evsatia.gallery.LayoutIds
import com.evsatia.gallery.ViewIds
import manga.catalog.ColumnCatalog
import gallery.adapter.CategoryPickAdapter
import gallery.adapter.GalleryFragmentAdapter
import app.manga.viewmodel.TabsViewModel

class GalleryFragment : BaseMainContentFragment() {

    override fun getLayoutId(): Int = LayoutIds.galleryFragment

    // identifies this page as the publisher of shared events
    override val pageId: Int get() = 22

    /**
     * Both stay null until the first loading value. createPagerAdapter and createCategoryData cast
     * them to non-null types, so the base class may ask for them only after onDataLoaded has run.
     */
    var roamTabAdapter: GalleryFragmentAdapter? = null
    var categoriesAdapter: CategoryPickAdapter? = null
    /**
     * ViewModelProvider(this) scopes the view model to the fragment, so it outlives view
     * recreation. The lazy wrapper puts off the lookup until first use.
     */
    private val viewModelLazy = lazy { ViewModelProvider(this).get(TabsViewModel::class.java) }

    /**
     * The isChanged flag is ignored. Any value from loading tears down the previous data, if
     * adapters exist, before building new ones.
     */
    private fun onDataLoaded(isChanged: Boolean?) = run {
        when (null != roamTabAdapter && null != categoriesAdapter) {
            true -> {
                onDestroyData()
                getViewModel().clearTabItems()
                this.roamTabAdapter!!.clear()
                this.categoriesAdapter!!.clear()
            }
            else -> Unit
        }
        Logger.logMessage(Localizer.getLocalizedString(30364))
        this.roamTabAdapter = GalleryFragmentAdapter(getViewModel().getTabs2(), this)
        this.categoriesAdapter = CategoryPickAdapter(
            getViewModel().tabItems
        ) {
            selectTab(it)
        }
        onPrepare()
    }

    private fun onEventReceived(it: SharedViewModelBean) {
        // The shared stream carries events from many pages. Only those whose publisher equals this
        // page's id of 22 are handled.
        if (it.publisher != pageId) return
        when (it.eventId) {
            70002 -> getViewModel().loadTabLabels()
            else -> Unit
        }
    }

    override fun onFirstResume() {
        super.onFirstResume()
        getViewModel().markShown()
        getViewModel().loadTabLabels()
    }

    override fun onResumeAgain() {
        super.onResumeAgain()
        // On later resumes, labels reload only when shouldShowOnce returns true.
        when (getViewModel().shouldShowOnce()) {
            true -> getViewModel().loadTabLabels()
            else -> Unit
        }
    }

    override fun bindShowCategory(showCategory: ImageView) {
        super.bindShowCategory(showCategory)
        // The icon shows the opened state when isFirstTabZero is true and the closed state
        // otherwise.
        showCategory.setImageResource(when {
            getViewModel().isFirstTabZero() -> DrawableIds.categoryOpened
            else -> DrawableIds.categoryClosed
        })
    }

    override fun createCategoryData(): CategoryListAdapter = this.categoriesAdapter as CategoryListAdapter

    override fun getTabItems(): List<TabItemState> = getViewModel().getTabs2()

    override val tabManager: TabViewModel get() = getViewModel()

    override fun createPagerAdapter(): TabPagerAdapter = this.roamTabAdapter as TabPagerAdapter

    override fun onConfigureTab(tabLayout: TabLayout, tab: TabLayout.Tab, i: Int) {
        tab.customView = layoutInflater.inflate(LayoutIds.tabItem, tabLayout, false)
        val data = getViewModel().getTabs2()
        // An empty or null tab list gives an empty title without indexing. Otherwise, i must be
        // less than the list size.
        tab.text =
            if (data.isNullOrEmpty()) "" else data[i].tabTitle
        val customView = tab.customView
        if (customView != null) {
            val tabTitle = customView.findViewById<TextView>(ViewIds.tabTitle)
            if (tabTitle != null) {
                // Black is set only when isFirstTabZero is false. Otherwise, the text keeps the
                // colour from the tab layout.
                if (!getViewModel().isFirstTabZero())
                    tabTitle.setTextColor(Color.BLACK)
                tabTitle.textSize = 15f
                tabTitle.gravity = Gravity.CENTER
                tabTitle.text = tab.text
            }
        }
    }

    fun getViewModel(): TabsViewModel {
        return viewModelLazy.value
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // This runs on every view creation, which comes before onFirstResume calls loadTabLabels.
        getViewModel().setTabLabelsUseCase(ColumnCatalog())
        // Observers are bound to the view's lifecycle, so each view recreation replaces them.
        getViewModel().loading.observe(viewLifecycleOwner) {
            onDataLoaded(it)
        }
        appRepository.tertiaryEventsLive.observe(viewLifecycleOwner){
            onEventReceived(it)
        }
        return view


    }
}
