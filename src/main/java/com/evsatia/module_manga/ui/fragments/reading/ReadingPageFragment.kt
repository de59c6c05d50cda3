/*
 * Shows a manga's pages in a ViewPager2 inside a horizontal load-more container, with a loading
 * view that cross-fades to the pager once content is prepared. onCreateView finds the views,
 * builds the adapter, applies the chosen layout direction, subscribes to the view model and starts
 * loadContent. loadContent runs the download and refresh on an IO thread and finishes on the main
 * thread. Items arrive through itemsLive and go to the adapter, and hasLoaded keeps
 * updateLoadState inert until the first items arrive. A page tap opens a VIP card whose host
 * callback launches the VIP viewing page; that page's result redraws the adapter and shows a
 * toast.
 */
package com.evsatia.module_manga.ui.fragments.reading

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.localization.Localizer
import app.log.Logger
import app.module.ModuleManager
import app.reader.menu.MangaBookListViewModel
import app.ui.anim.ResultStateBinder
import app.ui.anim.ViewAnimator
import app.vip.VipCardHost
import app.vip.VipCardNavigator
import app.vip.VipNavigator
import com.evsatia.bizlibrary.architecture.BaseExtFragment
import com.evsatia.module_manga.R
import com.evsatia.module_manga.ui.activities.MangaBookReadingActivity
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.horizontal.SmartRefreshHorizontal
import com.scwang.smart.refresh.layout.api.RefreshLayout
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import manga.adapter.MangaPageAdapter

class ReadingPageFragment : BaseExtFragment(), VipCardHost {

    /**
     * Lazy, so the provider is built on first use with this fragment as owner; the first use is in
     * observeViewModel during onCreateView.
     */
    private val viewModel: MangaBookListViewModel by lazy {
        ViewModelProvider(this).get(MangaBookListViewModel::class.java)
    }

    private lateinit var loadingView: View
    private lateinit var content: ViewPager2
    private lateinit var refreshLayout: SmartRefreshHorizontal
    private lateinit var loadingTipsAssistant: ResultStateBinder
    private lateinit var pagingListAdapter: MangaPageAdapter
    private lateinit var fadeInAssistant: ViewAnimator

    /**
     * Set to true by the first itemsLive delivery; until then updateLoadState does nothing.
     */
    private var hasLoaded = false
    /**
     * -1 means no direction has been chosen and is treated as LTR. setLayoutDirectionMode stores
     * ViewPager2's LTR or RTL constant, which only takes effect if it is set before onCreateView
     * applies it.
     */
    private var layoutDirection = -1
    private lateinit var vipViewingCardLauncher: ActivityResultLauncher<Intent>
    /**
     * Assigned in onCreate before registration; reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: ActivityResultCallback<ActivityResult>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        callback = ActivityResultCallback {
                result: ActivityResult -> this.onViewingResult(result)
        }

        val resultContract: ActivityResultContract<Intent, ActivityResult> =
            ActivityResultContracts.StartActivityForResult()
        // Registered during creation, as the result API requires, so openVipViewingCard can launch
        // it later and results reach onViewingResult.
        vipViewingCardLauncher = registerForActivityResult(resultContract, callback)
    }
    override fun getLayoutId() = R.layout.manga_fragment_reading_page

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflateLayout(inflater, container, savedInstanceState)

        content = view.findViewById(R.id.manga_fragment_vp2_reading_page)
        refreshLayout = view.findViewById(R.id.manga_fragment_srh_container)
        loadingView = view.findViewById(R.id.manga_layout_reading_page_loading)

        loadingTipsAssistant = ResultStateBinder.factory.create()
        loadingTipsAssistant.bindState(2, loadingView, this::onLoadingTipClick)

        val layoutManager = LinearLayoutManager(context)

        pagingListAdapter = MangaPageAdapter(1).apply {

            setTapListener(this@ReadingPageFragment::onMosaicViewTaped)
        }


        // Pull-down refresh is off; the footer is added with width -1
        // and height -2, the values of MATCH_PARENT and WRAP_CONTENT.
        refreshLayout.setEnableRefresh(false)
        val footer = ClassicsFooter(context)
        refreshLayout.setRefreshFooter(footer, -1, -2)


        // The direction is applied before the adapter is attached.
        content.apply {
            applyLayoutDirection(this)
            adapter = pagingListAdapter
        }


        // Built before loadContent runs, because loadContent's callbacks and showContent all use
        // it.
        fadeInAssistant = ViewAnimator().apply {
            showOnly(loadingView, content)
        }

        observeViewModel()
        loadContent()
        return view
    }

    private fun applyLayoutDirection(pager: ViewPager2) {
        // -1 and LTR give LTR, and RTL gives RTL; any other stored value throws
        // IllegalStateException, but setLayoutDirectionMode only ever stores those two constants.
        when (layoutDirection) {
            -1, ViewPager2.LAYOUT_DIRECTION_LTR -> {
                pager.layoutDirection = ViewPager2.LAYOUT_DIRECTION_LTR
            }
            ViewPager2.LAYOUT_DIRECTION_RTL -> {
                pager.layoutDirection = ViewPager2.LAYOUT_DIRECTION_RTL
            }
            else -> throw IllegalStateException()
        }
    }

    private fun observeViewModel() {
        viewModel.pagedItems.observe(viewLifecycleOwner) {
        }

        // Each list delivered here goes to the adapter's submitItems and marks the page as loaded.
        viewModel.itemsLive.observe(this) { items ->
            onDataReadyChanged(items)
        }

        // Fires when the user pulls past the last page. onRefresh waits 1000 ms, ends the
        // load-more animation, and then asks the host to continue reading if it is a
        // MangaBookReadingActivity.
        refreshLayout.setOnLoadMoreListener {
            onRefresh(it)
        }
    }

    override fun onFirstResume() {
        super.onFirstResume()
    }

    override fun onBackPressed() {

    }

    /**
     * prepareContent runs on an IO thread, while onComplete and onError arrive on the main thread,
     * so their view work is on the UI thread. Either outcome cross-fades from the loading view to
     * the content, passing 150 and 300 as timing arguments.
     */
    private fun loadContent() {
        Observable.create<String> { emitter ->
            prepareContent(emitter)
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Observer<String> {
            override fun onNext(t: String) {

            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onError(e: Throwable) {
                fadeInAssistant.crossFade(150, 300, loadingView, content)
            }

            override fun onComplete() {
                Logger.instance.logMessage(Localizer.instance.getLocalizedString(30394))
                // Moves back to the first page before the adapter is told to redraw everything.
                content.setCurrentItem(0)
                notifyAdapterChanged()
                fadeInAssistant.crossFade(150, 300, loadingView, content)
            }
        })
    }

    /**
     * Runs off the main thread. It downloads only when checkCanDownload allows, always refreshes,
     * and then blocks the IO thread for 1000 ms before completing. It never calls onNext, so the
     * observer sees only completion, or onError if anything here throws.
     */
    private fun prepareContent(obj: ObservableEmitter<String>) {
        if (viewModel.checkCanDownload()) {
            viewModel.downloadItems()
        }

        viewModel.refreshItems()
        Thread.sleep(1000)
        obj.onComplete()
    }

    private fun onRefresh(it: RefreshLayout?) {
        refreshLayout.postDelayed({
            finishRefresh()
        }, 1000)
    }

    private fun finishRefresh() {
        refreshLayout.finishLoadMore()

        // Returns early when the fragment is detached; the continue-reading hook runs only for
        // that host type.
        val activity = getActivity() ?: return

        if (activity is MangaBookReadingActivity) {
            activity.onContinueReading()
        }
    }

    fun notifyAdapterChanged() {
        pagingListAdapter.notifyDataSetChanged()
    }

    private fun onLoadingTipClick() {

    }

    /**
     * Shows the loading view again and reruns the whole load, which gives callers outside this
     * fragment a way to reload.
     */
    fun showContent() {
        fadeInAssistant.showOnly(loadingView, content)

        loadContent()
    }

    private fun onDataReadyChanged(items: List<Any>) {
        hasLoaded = true
            pagingListAdapter.submitItems(items)

    }

    /**
     * Calls made before the first items arrive are dropped, not remembered for later.
     */
    fun updateLoadState(showLoadState: Boolean) {
        if (hasLoaded) {
            pagingListAdapter.setMaskVisible(showLoadState)
        }
    }


    /**
     * Maps 1 to LTR and 2 to RTL, and any other value throws IllegalStateException. It has to be
     * called before onCreateView for the direction to reach the pager.
     */
    fun setLayoutDirectionMode(callType: Int) {
        layoutDirection = when (callType) {
            1 -> ViewPager2.LAYOUT_DIRECTION_LTR
            2 -> ViewPager2.LAYOUT_DIRECTION_RTL
            else -> throw IllegalStateException()
        }
    }


    /**
     * Passes this fragment as the VipCardHost; its openVipViewingCard override below is what
     * launches the VIP page.
     */
    private fun onMosaicViewTaped() {
        val navigator = ModuleManager.instance.getModule(VipCardNavigator::class.java)
        navigator.showVipCard(requireActivity(), this)
    }

    override fun openVipViewingCard() {
        val navigator: VipNavigator = ModuleManager.instance.getModule(VipNavigator::class.java)
        // Passes the view model's title where the banner fragment passes its banner id, along with
        // the same literal 0 and string 30370.
        navigator.launchVipViewing(this, 0, vipViewingCardLauncher,Localizer.instance.getLocalizedString(30370), viewModel.title)

    }

    private fun onViewingResult(result: ActivityResult) {
        handleViewingResult(result)
    }

    /**
     * RESULT_OK redraws every page and shows localized string 60089; any other result code,
     * including a cancel, only shows string 60090.
     */
    private fun handleViewingResult(result: ActivityResult) {

        if (result.resultCode == Activity.RESULT_OK) {
            pagingListAdapter.notifyDataSetChanged()
        }

        val tip =
            if (result.resultCode == Activity.RESULT_OK)
                Localizer.instance.getLocalizedString(60089)
            else
                Localizer.instance.getLocalizedString(60090)

        Toast.makeText(requireActivity(), tip, Toast.LENGTH_SHORT).show()
    }
}
