/*
 * Hosts a tabbed manga page whose pager and category adapters are built from the presenter's tab
 * labels. onCreateView attaches observers on the view lifecycle. Each emission of newDataState
 * discards any previous adapters, builds new ones and calls onPrepare. Labels are requested on
 * first resume, on later resumes when isNotReloadConfig allows it, and when this page's event
 * 50002 arrives.
 */
package com.evsatia.module_manga.ui

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import app.event.SharedViewModelBean
import app.localization.Localizer
import com.evsatia.bizlibrary.ui.fragment.main.BaseMainContentFragment
import app.roam.banner.adapter.CategoryListAdapter
import app.roam.banner.adapter.TabPagerAdapter
import app.log.Logger
import app.ids.group2.LayoutIds
import app.ids.group2.ViewIds
import app.reader.catalog.ColumnLoader
import manga.adapter.MangaBannerAdapter
import manga.adapter.MangaCategoryPickAdapter
import app.reader.menu.MangaMainPresenter

class Manga3Fragment : BaseMainContentFragment() {
    private var roamAdapter: MangaBannerAdapter? = null

    private var categoriesAdapter: MangaCategoryPickAdapter? = null

    /**
     * Looked up once, on first access, and scoped to this fragment, so later accesses reuse the
     * same presenter.
     */
    private val viewModelLazy: Lazy<MangaMainPresenter> = lazy {
        ViewModelProvider(this).get(MangaMainPresenter::class.java)
    }

    val viewModel: MangaMainPresenter
        get() = viewModelLazy.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = super.onCreateView(inflater, container, savedInstanceState)

        viewModel.bindTabLabelsUseCase(ColumnLoader())

        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, and
        // a recreated view adds them again.
        viewModel.newDataState.observe(
            viewLifecycleOwner
        ) { b -> onDataLoaded(b) }

        appRepository
            .secondaryEventsLive.observe(
                viewLifecycleOwner
            ) { b -> onEventReceived(b) }

        return v
    }

    /**
     * The first load finds both adapters null and skips teardown. Later loads run onDestroyData
     * and clear the presenter's tab items and both old adapters before replacing them.
     */
    private fun onDataLoaded(b: Boolean?) {
        if (roamAdapter != null && categoriesAdapter != null) {
            onDestroyData()

            viewModel.clearTabItems()
            roamAdapter!!.clear()
            categoriesAdapter!!.clear()
        }

        Logger.instance.logMessage(Localizer.instance.getLocalizedString(30395))
        roamAdapter = MangaBannerAdapter(viewModel.loadTabLabels(), this)
        // Picking a category forwards it to selectTab.
        categoriesAdapter = MangaCategoryPickAdapter(viewModel.tabItems) { selectTab(it) }

        // Both adapters are assigned before onPrepare runs.
        onPrepare()
    }

    private fun onEventReceived(b: SharedViewModelBean) {
        // Events from other pages are ignored, and of this page's events only 50002 triggers a new
        // label request.
        if (b.publisher != pageId) {
            return
        }

        if (b.eventId == 50002) {
            viewModel.requestTabLabels()
        }
    }

    override fun onFirstResume() {
        super.onFirstResume()
        viewModel.initTabs()
        viewModel.requestTabLabels()
    }

    override fun onResumeAgain() {
        super.onResumeAgain()

        if (viewModel.isNotReloadConfig()) {
            viewModel.requestTabLabels()
        }
    }

    /**
     * Casts the nullable field, so a call before the first onDataLoaded throws.
     */
    override fun createCategoryData(): CategoryListAdapter = categoriesAdapter as CategoryListAdapter

    override fun getLayoutId(): Int = LayoutIds.fragmentManga3

    override val pageId: Int get() = 20

    override fun getTabItems() = viewModel.loadTabLabels()

    override val tabManager get() = viewModel

    override fun createPagerAdapter(): TabPagerAdapter {
        return roamAdapter as TabPagerAdapter
    }

    /**
     * An empty or null label list gives the tab empty text; otherwise index i is read directly.
     * The text is forced to black only when isFirstTabZero is false, and otherwise keeps the
     * inflated layout's color.
     */
    override fun onConfigureTab(tabLayout: TabLayout, tab: TabLayout.Tab, i: Int) {
        tab.customView = layoutInflater.inflate(LayoutIds.tabItemMain, tabLayout, false)
        val tabItems = viewModel.loadTabLabels()
        tab.text = if (tabItems.isNullOrEmpty()) "" else tabItems[i].tabTitle

        tab.customView?.let { customView ->
            val textView = customView.findViewById<TextView>(ViewIds.tabText)
            textView?.let { textView ->
                if (!viewModel.isFirstTabZero()) {
                    textView.setTextColor(Color.BLACK)
                }
                textView.textSize = 15.0f
                textView.gravity = Gravity.CENTER
                textView.text = tab.text
            }
        }
    }
}
