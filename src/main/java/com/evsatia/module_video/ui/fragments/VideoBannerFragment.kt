/*
 * Shows a banner above a two-column grid of paged video content. On view creation it wires three
 * view-model streams. Loading emissions trigger onPrepare and onLoadData. Paging data is pushed
 * into ContentListAdapter through LoadStatesCollector. Selections either open the detail screen or
 * start login. Pull-to-refresh does not reload here; it posts an event on appRepository's
 * quaternaryEventsLive for a listening parent. A VIP purchase launcher is registered in onCreate
 * and unregistered in onDestroyData.
 */
package com.evsatia.module_video.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.module.ModuleManager
import app.localization.Localizer
import com.evsatia.bizlibrary.ui.fragment.main.BaseBannerFragment
import com.evsatia.bizlibrary.ui.fragment.main.adapters.BaseBannersAdapter
import app.video.state.VideoContentRVItemState as VideoContentItemState
import video.home.adapters.ContentListAdapter
import video.home.adapters.RecBannerAdapter
import app.media.viewmodel.ContentPagerViewModel
import video.page.state.VideoPageState
import com.evsatia.module_video.ui.activities.VideoDetailActivity
import com.evsatia.service.LoginService
import com.evsatia.service.VipAware
import com.evsatia.service.VipService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoBannerFragment : BaseBannerFragment(), VipAware {
    private val viewModel by lazy {
        ViewModelProvider(this)[ContentPagerViewModel::class.java]
    }

    private var adapter: ContentListAdapter? = null
    private var bannersAdapter: RecBannerAdapter? = null
    /**
     * Registered in onCreate because the Activity Result API requires registration no later than
     * the fragment's creation.
     */
    private lateinit var vipViewingCardLauncher: ActivityResultLauncher<Intent>
    private lateinit var callback: ActivityResultCallback<ActivityResult>

    override fun getLayoutId(): Int = 21

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callback = ActivityResultCallback { this.onVipResult(it) }
        vipViewingCardLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The steps after super run in order: view setup, then observers, then the refresh
        // listener.
        val ret = super.onCreateView(inflater, container, savedInstanceState)
        onInitView()
        observeViewModel()
        setupRefresh()
        return ret
    }

    /**
     * Stops any refresh spinner, unregisters the VIP launcher and clears both the selection and
     * the adapters.
     */
    override fun onDestroyData() {
        super.onDestroyData()
        contentSwipeRefreshLayout.isRefreshing = false
        vipViewingCardLauncher.unregister()
        viewModel.clearSelection()
        adapter?.reset()
        bannersAdapter?.clear()
    }

    override fun showBanner(): Boolean {
        // Banner visibility comes from a shared singleton, not from this fragment's view model.
        return VideoPageState.instance.hasBanners()
    }

    override fun applyStatusBar(light: Boolean) {
        if (this.showBanner()) {
            super.applyStatusBar(light)
        } else {
            // Without a banner the status bar is always dark, whatever light says.
            helper.setDarkStatusBar(requireActivity())
        }
    }

    override fun createBannerAdapter(fragment: Fragment): BaseBannersAdapter {
        // Created once; later calls return the same instance and ignore the fragment argument.
        if (bannersAdapter == null) {
            bannersAdapter = RecBannerAdapter(viewModel.tabs, fragment)
        }
        return bannersAdapter!!
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
    }

    override fun createContentAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ensureAdapter()
        return adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    /**
     * Called both by createContentAdapter and by the collector. Whichever runs first creates the
     * adapter, so the load-state listener is attached exactly once.
     */
    private fun ensureAdapter() {
        if (adapter == null) {
            adapter = ContentListAdapter()
            adapter!!.addLoadStateListener { loadStates -> this.onLoadStateChanged(loadStates) }
        }
    }

    private fun setupRefresh() {
        contentSwipeRefreshLayout.setOnRefreshListener { this.onRefreshRequested() }
    }

    private fun onRefreshRequested() {
        // 发起刷新事件
        val event =
            appRepository.createEvent(
                layoutId,
                60002,
                ""
            )
        // postValue delivers on the main thread later. If several events are posted before
        // dispatch, only the latest one reaches observers.
        appRepository.quaternaryEventsLive.postValue(event)
    }

    private fun observeViewModel() {
        // Observed with the view lifecycle as owner, so callbacks end with this fragment's view.
        viewModel.loading.observe(viewLifecycleOwner, Observer<Boolean?> { this.onUserLoaded(it) })
        val flow: Flow<PagingData<VideoContentItemState>> = viewModel.pagingData
        // Collection runs on the main dispatcher because submitData updates the adapter; it stops
        // when the fragment's view lifecycle is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // collect suspends for as long as the paging flow emits.
            withContext(Dispatchers.Main.immediate) {
                flow.collect(LoadStatesCollector(this@VideoBannerFragment))
            }
        }
        // The pair's second element is the content id used for playback, the detail screen and
        // login.
        viewModel.selection.observe(
            viewLifecycleOwner,
            Observer<Pair<*, String>> { this.onBannerClicked(it) })
    }

    /**
     * The argument is ignored: every loading emission both prepares the view and loads data.
     */
    private fun onUserLoaded(it: Boolean?) {
        onPrepare()
        onLoadData()
    }

    private fun onBannerClicked(it: Pair<*, String>) {
        // When playContent returns false, login is started with this fragment in place of opening
        // the detail screen.
        if (viewModel.playContent(requireActivity(), it.second)) {
            // 跳转到详细页面
            VideoDetailActivity.startDetail(requireActivity(), it.second)
        } else {
            ModuleManager.instance.getModule<LoginService>(
                LoginService::class.java
            ).startLogin(
                requireActivity(), this
            )
        }
    }

    private fun onVipResult(result: ActivityResult) {
        onViewingCardResult(result)
    }

    private fun onLoadStateChanged(loadStates: CombinedLoadStates?) {
        handleLoadStates(loadStates!!)
    }

    private fun onViewingCardResult(result: ActivityResult) {
    }

    /**
     * The launcher's result reaches onViewingCardResult through callback, and the selected content
     * id goes along with the request.
     */
    override fun openPurchase() {
        val service =
            ModuleManager.instance.getModule<VipService>(VipService::class.java)
        service.openVip(
            this,
            0,
            vipViewingCardLauncher,
            Localizer.getLocalizedString(30404),
            viewModel.getSelectedContentId()
        )
    }

    override fun onVipStateChanged() {
    }

    /**
     * Bridges the paging flow to the fragment's adapter.
     */
    private class LoadStatesCollector(fragment: VideoBannerFragment) :
        FlowCollector<PagingData<VideoContentItemState>> {
        private val fragment: VideoBannerFragment

        init {
            this.fragment = fragment
        }

        override suspend fun emit(value: PagingData<VideoContentItemState>) {
            // An emission that arrives before createContentAdapter has run still has an adapter to
            // receive it.
            fragment.ensureAdapter()
            fragment.adapter?.submitData(value)
        }
    }
}
