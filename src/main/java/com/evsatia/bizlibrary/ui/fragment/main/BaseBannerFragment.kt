/*
 * Base fragment for pages with an optional banner pager above a paged content list inside an
 * AppBarLayout. onCreateView looks up every view and builds the AutoScroller, so it must run
 * before onPrepare, which attaches the banner adapter, the page callbacks that feed the scroller,
 * the offset listener and the content list. onInitView shows the loading placeholder alone, and
 * onLoadData cross-fades it to the app bar and refresh layout. App bar offset changes switch the
 * status bar style and post a collapse event through appRepository, and the lifecycle callbacks
 * pause, resume and release the scroller.
 */
package com.evsatia.bizlibrary.ui.fragment.main

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.evsatia.bizlibrary.R
import com.evsatia.bizlibrary.architecture.BaseExtFragment
import app.localization.Localizer
import app.ui.anim.ResultStateBinder
import app.ui.anim.ViewAnimator
import app.ui.autoscroll.AutoScroller
import app.roam.banner.adapter.BannerPagerAdapter
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

/**
 * 带Banner和列表型内容的页面的基类片段
 * 集成 AppBarLayout 偏移变化事件
 * @property bannerVP Banner视图组件
 * @property bannerAdapter Banner适配器
 * @property contentRecyclerView 主体内容列表组件
 * @property rvHost Banner区域宿主，不显示Banner时隐藏
 * @property loadingView 加载中显示占位组件
 * @property progressBar 加载进度
 * @property transitionDuration 转换显示动画时间
 */
abstract class BaseBannerFragment : BaseExtFragment(), AppBarLayout.OnOffsetChangedListener {

    protected lateinit var bannerVP: ViewPager2
    protected lateinit var appBarLayout: AppBarLayout
    protected var bannerAdapter: BannerPagerAdapter? = null
    /**
     * Created in onCreateView with a 3_000 interval over bannerVP; because it is lateinit, any use
     * before that throws.
     */
    lateinit var vP2Looper: AutoScroller

    protected lateinit var contentRecyclerView: RecyclerView
    lateinit var contentSwipeRefreshLayout: SwipeRefreshLayout
    private lateinit var rvHost: View
    protected lateinit var loadingView: ConstraintLayout
    protected lateinit var progressBar: LinearProgressIndicator

    /**
     * onLoadData passes half of this (200) and the full value (400) to the cross-fade.
     */
    private var transitionDuration: Int = 400
    private val stateManager = ResultStateBinder.of()
    val loadingController = ViewAnimator()

    /**
     * -1 means no offset has been seen yet, so the first onOffsetChanged call only stores the
     * offset.
     */
    private var lastVerticalOffset = -1
    /**
     * -1 matches neither 0 nor 1, so the first collapse state computed is always posted.
     */
    private var lastCollapseState = -1

    /**
     * 内容列表的适配器对象
     */
    protected abstract fun createContentAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>?

    /**
     * 内容列表的布局管理器
     */
    protected abstract fun createLayoutManager(): RecyclerView.LayoutManager

    /**
     * Banner列表的适配器对象
     */
    protected abstract fun createBannerAdapter(fragment: Fragment): BannerPagerAdapter

    /**
     * 是否显示Banner区域
     */
    protected abstract fun showBanner(): Boolean

    override fun onPrepare() {
        super.onPrepare()

        val localizer = Localizer

        logExtInfo(localizer.getLocalizedString(30243))

        // 初始化Banner
        if (showBanner()) {
            rvHost.visibility = View.VISIBLE

            bannerAdapter = createBannerAdapter(this)
            bannerVP.adapter = bannerAdapter

            // Runs after the adapter is attached, so the pager has pages to move to.
            vP2Looper.jumpToFirstItem()

            // Forwards the pager's scroll-state and selection changes to vP2Looper so it follows
            // manual swipes as well as its own moves.
            bannerVP.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    vP2Looper.onScrollStateChanged(state)
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    vP2Looper.onPageSelected(position)
                }
            })
        } else {
            rvHost.visibility = View.GONE
        }
        // Registered in both branches, so status bar switching and collapse events also work
        // without a banner.
        appBarLayout.addOnOffsetChangedListener(this)
        // 初始化内容列表
        createContentAdapter()?.let { adapter ->
            contentRecyclerView.layoutManager = createLayoutManager()
            contentRecyclerView.adapter = adapter
            contentRecyclerView.addItemDecoration(SpacingDecoration())
        }
        logExtInfo(localizer.getLocalizedString(30244))

    }

    /**
     * true applies the light status bar and false the dark one; onOffsetChanged passes true when
     * expanded and false when collapsed.
     */
    protected open fun applyStatusBar(color: Boolean) {
        if (color) {
            helper.setLightStatusBar(requireActivity())
        } else {
            helper.setDarkStatusBar(requireActivity())
        }
    }

    protected class SpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Values are raw pixels, not dp: 7 left and right and 15 top and bottom, so
            // neighbouring items end up 14 px apart side by side and 30 px apart vertically.
            outRect.set(7, 15, 7, 15)
        }
    }

    fun checkId(id: String) {
        // do nothing
    }

    override fun onDestroyData() {
        super.onDestroyData()
        this.vP2Looper.release()
    }

    override fun onFirstResume() {
        super.onFirstResume()
        // The first status bar style depends only on whether a banner is shown: light with a
        // banner, dark without.
        if (showBanner()) {
            this.helper.setLightStatusBar(requireActivity())
        } else {
            this.helper.setDarkStatusBar(requireActivity())
        }
    }

    override fun onResumeAgain() {
        super.onResumeAgain()

        helper.reapplyStyle(requireActivity())
    }

    override fun onLoadData() {
        // Waits 300 ms, then fades from the loading view to the app bar and refresh layout with
        // the 200 and 400 arguments.
        loadingView.postDelayed({
            loadingController.crossFade(
                transitionDuration / 2L, transitionDuration.toLong(),
                loadingView,
                appBarLayout, contentSwipeRefreshLayout
            )
        }, 300)
    }

    override fun onInitView() {
        // Starts with only the loading placeholder visible; onLoadData later reveals the app bar
        // and the list.
        loadingController.showOnly(loadingView, appBarLayout, contentSwipeRefreshLayout)
    }

    override fun onDestroy() {
        super.onDestroy()
        this.vP2Looper.release()
    }

    override fun onPause() {
        super.onPause()
        if (showBanner()) {
            this.vP2Looper.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (showBanner()) {
            this.vP2Looper.resume()
        }
    }

    fun handleLoadStates(loadStates: CombinedLoadStates) {
        // The bottom progress bar shows only while an append load runs and the prepend side has
        // reached its end, as when the next page loads for a list that starts at its first item.
        // Any other state hides it.
        if (loadStates.append is LoadState.Loading && loadStates.prepend.endOfPaginationReached) {
            progressBar.visibility = View.VISIBLE

        }else {
            progressBar.visibility = View.GONE
        }
    }

    /**
     * 重试回调，由加载提示组件触发；基类默认不做处理
     */
    private fun onRetry() {
    }

    private fun pairOf(infoId: String, verticalOffset: Int): Pair<String, Int> {
        return Pair(infoId, verticalOffset)
    }

    override fun onOffsetChanged(appBarLayoutArg: AppBarLayout, verticalOffset: Int) {
        // 首次回调只记录偏移
        if (lastVerticalOffset == -1) {
            // Returning here means the first offset never changes the status bar or sends an
            // event.
            lastVerticalOffset = verticalOffset
            return
        }

        // 仅处理页面可见时本页 AppBarLayout 的偏移变化
        if (this.appBarLayout != appBarLayoutArg || !this.isActivelyVisible() ||
            verticalOffset == lastVerticalOffset
        ) {
            return
        }

        lastVerticalOffset = verticalOffset
        // With no ext info there is nothing to pair into the event, so the status bar is left
        // unchanged as well.
        if (TextUtils.isEmpty(getExtInfo())) {
            return
        }
        // AppBarLayout reports 0 when fully expanded and negative values when scrolled up. Any
        // upward scroll counts as collapsed: -1 gives state 1 and 0 gives state 0.
        val collapsed = verticalOffset < 0
        if (collapsed) {
            // The status bar is set on every distinct offset, before the check that skips repeated
            // collapse states.
            applyStatusBar(false)
        } else {
            applyStatusBar(true)
        }
        val collapseState = if (collapsed) 1 else 0
        // 折叠状态未变化时不重复发送事件
        if (collapseState == lastCollapseState) {
            return
        }
        lastCollapseState = collapseState
        // Posts one event built from layoutId, 10001 and a pair of the ext info and the collapse
        // state, 0 or 1.
        val eventLiveData = appRepository.primaryEventsLive
        val targetEvent = appRepository.createEvent(
            layoutId,
            10001,
            pairOf(getExtInfo()!!, lastCollapseState)
        )
        eventLiveData.setValue(targetEvent)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_base_banner
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view returned by super is discarded; inflateRootView supplies the root used below.
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflateRootView(inflater, container, savedInstanceState)

        rvHost = rootView.findViewById(R.id.nested_host_label_host)
        bannerVP = rootView.findViewById(R.id.view_pager_label_banner)
        appBarLayout = rootView.findViewById(R.id.appbar_layout_label_appbar)
        contentRecyclerView = rootView.findViewById(R.id.recycler_view_content)
        contentSwipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_content)
        loadingView = rootView.findViewById(R.id.biz_fragment_layout_tips)
        progressBar = rootView.findViewById(R.id.lpi_loading_indicator)
        // 交给状态管理器处理加载提示，重试时回调 onRetry
        stateManager.bindState(2, loadingView, ::onRetry)

        // Built only after bannerVP has been found, because it drives that pager.
        vP2Looper = AutoScroller(3_000, bannerVP)
        return rootView
    }
}
