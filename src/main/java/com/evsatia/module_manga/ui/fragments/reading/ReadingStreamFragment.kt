/*
 * Shows a manga chapter as a vertical list of pages, with a loading view, a load-more footer, an
 * optional mosaic mask and a VIP viewing card whose result comes back here. onCreate registers the
 * result launcher, and onCreateView then builds the list and adapter, attaches the view-model
 * observers and starts loadStreamData. That load asks the view model to download and refresh items
 * on a background thread, then on the main thread scrolls to the top, redraws the adapter and
 * cross-fades from the loading view to the list. The viewCreated flag lets outside callers touch
 * the adapter only after it exists.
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
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ids.group2.LayoutIds
import app.ids.group2.ViewIds
import app.localization.Localizer
import app.log.Logger
import app.module.ModuleManager
import app.reader.menu.MangaBookListViewModel
import app.service.MosaicTapModule
import app.service.VipCardCallback
import app.service.VipModule
import app.ui.anim.ViewAnimator
import app.ui.anim.ResultStateBinder
import com.evsatia.bizlibrary.architecture.BaseExtFragment
import com.evsatia.module_manga.ui.activities.MangaBookReadingActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import manga.adapter.MangaPageAdapter

class ReadingStreamFragment : BaseExtFragment(), VipCardCallback {

    /**
     * Created lazily on first use and scoped to this fragment, so it survives view recreation.
     */
    private val viewModel: MangaBookListViewModel by lazy {
        ViewModelProvider(this).get(MangaBookListViewModel::class.java)
    }

    private lateinit var content: RecyclerView
    private lateinit var normalAdapter: MangaPageAdapter
    private lateinit var lm: LinearLayoutManager
    private lateinit var loadingView: View
    private lateinit var loadingTipsAssistant: ResultStateBinder
    private lateinit var fadeInAssistant: ViewAnimator
    private var viewCreated = false
    /**
     * Kept so that a value set before the view exists is applied when the adapter is built in
     * onCreateView.
     */
    private var mosaicEnabled = false
    private lateinit var refreshLayout: SmartRefreshLayout

    private lateinit var vipViewingCardLauncher: ActivityResultLauncher<Intent>
    private lateinit var callback: ActivityResultCallback<ActivityResult>

    override fun getLayoutId(): Int = LayoutIds.fragmentReadingStream
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        callback = ActivityResultCallback {
            onResultReceived(it)
        }
        // Registration happens in onCreate because AndroidX rejects registerForActivityResult once
        // the fragment has reached STARTED.
        vipViewingCardLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            callback
        )
    }
    override fun onFirstResume() {
        super.onFirstResume()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootLayout = createRootView(inflater, container, savedInstanceState)
        content = rootLayout.findViewById(ViewIds.readingStreamList)
        loadingView = rootLayout.findViewById(ViewIds.readingPageLoading)

        refreshLayout = rootLayout.findViewById(ViewIds.readingStreamContainer)
        // Pull-to-refresh is turned off, so only the load-more footer set up in observeViewModel
        // is active.
        refreshLayout.setEnableRefresh(false)

        loadingTipsAssistant = ResultStateBinder.factory.create()
        loadingTipsAssistant.bindState(2, loadingView, ::onLoadingTipClick)

        lm = LinearLayoutManager(context)

        normalAdapter = MangaPageAdapter(0)
        normalAdapter.setTapListener(::onMosaicViewTaped)
        normalAdapter.setMaskVisible(mosaicEnabled)

        content.layoutManager = lm
        content.adapter = normalAdapter
        fadeInAssistant = ViewAnimator()
        fadeInAssistant.showOnly(loadingView, content)

        // This runs after every view and the adapter are assigned, because the observers and the
        // load callbacks use normalAdapter, content and refreshLayout.
        observeViewModel()
        loadStreamData()
        // The flag is set last, so refreshAdapterIfReady and setMosaicEnabled leave the adapter
        // alone until it exists. The asynchronous onComplete always runs after this method
        // returns.
        viewCreated = true
        return rootLayout
    }

    private fun observeViewModel() {
        // Values from pagedItems are received but discarded. Only itemsLive feeds the adapter.
        viewModel.pagedItems.observe(viewLifecycleOwner) { ignoreUpdate(it) }
        viewModel.itemsLive.observe(this) { updateList(it) }

        refreshLayout.setFooterMaxDragRate(5.0f)
        // A drag rate of 5.0 lets the footer be pulled up to five times its height.
        refreshLayout.setOnLoadMoreListener { onRefresh() }
    }

    private fun ignoreUpdate(y: Any?) {}

    private fun updateList(list: List<*>) {
        // This is an unchecked cast, so the elements reach the adapter as they are.
        normalAdapter.submitItems(list as List<Any?>)
    }

    private fun onRefresh() {
        // The footer stays in its loading state for 1000 ms before the host is asked to continue.
        refreshLayout.postDelayed({ finishRefreshing() }, 1000)
    }

    private fun finishRefreshing() {
        refreshLayout.finishLoadMore()

        // Only a MangaBookReadingActivity host gets onContinueReading. With any other host, the
        // footer animation simply ends.
        when (val activity = activity) {
            is MangaBookReadingActivity -> activity.onContinueReading()
        }
    }

    // Runs on a background scheduler; emits once so the list can scroll back to the top
    private fun prepareReadingData(emitter: ObservableEmitter<String>) {
        // Downloading happens only when checkCanDownload allows it, while refreshItems always
        // runs.
        if (viewModel.checkCanDownload()) viewModel.downloadItems()
        viewModel.refreshItems()

        // The emitted value is never read, because onNext only uses the signal to scroll.
        emitter.onNext("")
        // This keeps onComplete, and with it the cross-fade, at least 100 ms after the scroll
        // signal.
        Thread.sleep(100L)
        emitter.onComplete()
    }

    private fun loadStreamData() {
        Observable.create<String>(::prepareReadingData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onNext(t: String) { content.scrollToPosition(0) }
                // The subscription callback does nothing. On an error the failure is logged and the
                // list is shown.
                override fun onSubscribe(d: Disposable) {}
                override fun onError(e: Throwable) {
                    Logger.instance.logMessage(e.toString())
                    // On an error the list is still revealed, but the adapter is not redrawn.
                    fadeInAssistant.crossFade(150L, 300L, loadingView, content)
                }
                override fun onComplete() {
                    Logger.instance.logMessage(Localizer.instance.getLocalizedString(30394))
                    refreshAdapterIfReady()
                    fadeInAssistant.crossFade(150L, 300L, loadingView, content)
                }
            })
    }

    fun refreshAdapterIfReady() {
        if (viewCreated) normalAdapter.notifyDataSetChanged()
    }

    private fun onLoadingTipClick() {}
    private fun onMosaicViewTaped() {
        // The fragment is passed along as the VipCardCallback, so the module can call openVipCard
        // back.
        ModuleManager.getInstance().getModule(MosaicTapModule::class.java).handleMosaicTap(requireActivity(), this)
    }

    private fun onResultReceived(result: ActivityResult) { showResultToast(result) }

    private fun showResultToast(result: ActivityResult) {
        // Only RESULT_OK redraws the pages. Any other code, cancellation included, shows the
        // second message without a redraw.
        if (result.resultCode == Activity.RESULT_OK) normalAdapter.notifyDataSetChanged()
        val message = if (result.resultCode == Activity.RESULT_OK) Localizer.instance.getLocalizedString(60089) else Localizer.instance.getLocalizedString(60090)
        Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
    }

    fun showContent() {

        // This resets the loading view and the list to their starting state before the data is
        // reloaded.
        fadeInAssistant.showOnly(loadingView, content)
        loadStreamData()
    }

    fun setMosaicEnabled(enabled: Boolean) {
        mosaicEnabled = enabled
        // Before the view exists, the value is only stored, and onCreateView applies it later.
        if (viewCreated) normalAdapter.setMaskVisible(enabled)
    }

    override fun openVipCard() {
        val module = ModuleManager.getInstance().getModule(VipModule::class.java)
        // The launcher registered in onCreate is handed over, so the card's result returns through
        // onResultReceived.
        module.openViewingCard(
            this, 0, vipViewingCardLauncher,
            Localizer.instance.getLocalizedString(30370),
            viewModel.title
        )
    }

    override fun onDetachListeners() {}
}
