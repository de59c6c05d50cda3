/*
 * Shows the video section as a tab pager plus a category picker, both built from the tab items and
 * labels held by one fragment-scoped view model. Each emission of the view model's loading
 * LiveData tears down the previous adapters, builds new ones and calls onPrepare. Tab labels are
 * reloaded on first resume, on later resumes when checkLoginOnce passes, and on a refresh event
 * whose publisher matches this fragment. The label use case is set in onCreateView, before any of
 * those reloads can run.
 */
package com.evsatia.module_video.ui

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
import app.roam.banner.adapter.CategoryListAdapter as BaseCategoriesAdapter
import app.roam.banner.adapter.TabPagerAdapter as BaseRoamTabPager2Adapter
import app.roam.banner.state.TabItemState
import app.tabs.state.TabViewModel
import app.log.Logger
import com.evsatia.module_video.R
import video.episode.ColumnListManager
import video.home.adapters.BannerFragmentFactory
import video.home.adapters.CategoryPickAdapter
import app.media.viewmodel.MangaMainViewModel

class VideoFragment : BaseMainContentFragment() {
    /**
     * Null until the first loading emission builds it, so createPagerAdapter throws with !! if the
     * base class asks for it earlier.
     */
    private var pagerAdapter: BannerFragmentFactory? = null
    private var categoriesAdapter: CategoryPickAdapter? = null
    /**
     * Scoped to this fragment through ViewModelProvider(this), and also returned as tabManager, so
     * tab items, labels and tab state live in one object.
     */
    private val viewModel: MangaMainViewModel by lazy {
        ViewModelProvider(this)[MangaMainViewModel::class.java]
    }

    override fun getTabItems(): List<TabItemState> = viewModel.getTabItems()

    override fun createPagerAdapter(): BaseRoamTabPager2Adapter = pagerAdapter!!

    override val tabManager: TabViewModel
        get() = viewModel

    override fun getLayoutId(): Int = 21

    override val layoutId2: Int
        get() = R.layout.video_fragment_main

    /**
     * Has the same precondition as createPagerAdapter: the first loading emission must already
     * have built the adapter.
     */
    override fun createCategoryData(): BaseCategoriesAdapter = categoriesAdapter!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Set before any tab labels are requested, since onFirstResume and refresh events call
        // loadTabLabels.
        viewModel.setTabLabelsUseCase(ColumnListManager())
        // Every emission rebuilds both adapters, whatever the Boolean value is.
        viewModel.loading.observe(viewLifecycleOwner) { onLoadingChanged(it) }
        // Observed with the view as owner, so events arriving after the view is destroyed are not
        // delivered.
        appRepository.quaternaryEventsLive.observe(viewLifecycleOwner) { onEventReceived(it) }

        return view
    }

    /**
     * The two adapters are always assigned together, so they are either both null or both set. On
     * the first emission both are null and teardown is skipped. On each later emission the base
     * data, the labels and both adapters are cleared before new ones replace them.
     */
    private fun onLoadingChanged(b: Boolean) {
        val adapter = pagerAdapter
        val categoriesAdapter = categoriesAdapter
        if (adapter != null && categoriesAdapter != null) {
            onDestroyData()
            viewModel.clearTabLabels()
            adapter.clear()
            categoriesAdapter.clear()
        }
        Logger.logMessage(
            Localizer.getLocalizedString(30413)
        )
        // Assigned before onPrepare so the create methods return these new instances and not the
        // cleared ones.
        pagerAdapter =
            BannerFragmentFactory(viewModel.getTabItems(), this)
        this.categoriesAdapter =
            CategoryPickAdapter(viewModel.tabLabels) {
                // Picking a category selects the tab with the value passed by the adapter.
                this.selectTab(it)
            }
        onPrepare()
    }

    private fun onEventReceived(b: SharedViewModelBean) {
        // Events published by other screens are ignored. VideoBannerFragment's pull-to-refresh
        // posts event id 60002.
        if (b.publisher != layoutId) return
        when (b.eventId) {
            60002 -> {
                viewModel.loadTabLabels()
            }
        }
    }

    override fun onFirstResume() {
        super.onFirstResume()
        // onLogin runs before the first label load.
        viewModel.onLogin()
        viewModel.loadTabLabels()
    }

    override fun onResumeAgain() {
        super.onResumeAgain()
        // Later resumes reload labels only when checkLoginOnce returns true.
        if (viewModel.checkLoginOnce()) {
            viewModel.loadTabLabels()
        }
    }

    override fun onConfigureTab(tabLayout: TabLayout, tab: TabLayout.Tab, position: Int) {
        tab.setCustomView(
            layoutInflater.inflate(
                R.layout.video_item_tab, tabLayout, false
            )
        )
        // Falls back to an empty title when there are no tab items; otherwise the title is read by
        // position.
        tab.text = if (viewModel.getTabItems().isNullOrEmpty()) "" else viewModel.getTabItems()[position].tabTitle
        val customView = tab.customView
        if (customView != null) {
            val textView = customView.findViewById<TextView>(R.id.tv_tab_title)
            if (textView != null) {
                // Text turns black only when isFirstTabZero is false; otherwise the layout's own
                // colour stays.
                if (!viewModel.isFirstTabZero())
                    textView.setTextColor(Color.BLACK)
                textView.setTextSize(15f)
                textView.gravity = Gravity.CENTER
                textView.text = tab.text
            }
        }
    }

    override fun bindShowCategory(showCategory: ImageView) {
        super.bindShowCategory(showCategory)
        // The light icon is used when isFirstTabZero is true, and the shadow icon otherwise.
        showCategory.setImageResource(
            if (viewModel.isFirstTabZero()) R.drawable.video_ic_category_light else R.drawable.video_ic_category_shadow
        )
    }
}
