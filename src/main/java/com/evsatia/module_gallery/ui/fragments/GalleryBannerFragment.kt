/*
 * Shows a gallery channel as a banner header over a two-column paged grid, filling the base banner
 * fragment's hooks with a banner pager adapter and a single ContentListAdapter. Paged data flows
 * from ReaderViewModel.pagingData into that adapter, and each loading emission re-runs the base's
 * prepare and load steps. A tapped item arrives through the position LiveData and either opens
 * GalleryPreviewActivity or shows the VIP purchase router. The VIP card launcher is registered in
 * onCreate so openVipCard can hand it on, and onDestroyData unregisters it and empties both
 * adapters.
 */
package com.evsatia.module_gallery.ui.fragments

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
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.localization.Localizer
import app.module.ModuleManager
import com.evsatia.bizlibrary.ui.fragment.main.BaseBannerFragment
import com.evsatia.bizlibrary.ui.fragment.main.adapters.BaseBannersAdapter
import app.gallery.data.GalleryDataHolder
import gallery.adapter.ContentListAdapter
import gallery.adapter.RecBannerPagerAdapter
import app.manga.viewmodel.ReaderViewModel
import com.evsatia.module_gallery.ui.activities.GalleryPreviewActivity
import com.evsatia.vip.VipAware
import com.evsatia.vip.VipNavigator
import com.evsatia.vip.VipPurchaseRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GalleryBannerFragment :
    BaseBannerFragment(),
    VipAware {
    // banner的viewModel
    private val viewModel: ReaderViewModel by lazy {
        ViewModelProvider(this)[ReaderViewModel::class.java]
    }
    override fun getLayoutId(): Int = 22

    private lateinit var vipViewingCardLauncher: ActivityResultLauncher<Intent>
    private lateinit var callback: ActivityResultCallback<ActivityResult>

    fun onCallbackResult(result: ActivityResult) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callback = ActivityResultCallback { result: ActivityResult ->
            onCallbackResult(
                result,
            )
        }
        // Registration happens in onCreate because the Activity Result API allows it only before
        // the fragment is started. Results of cards launched from openVipCard are passed to
        // onCallbackResult.
        vipViewingCardLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // super.onCreateView runs first so the base's view setup is finished before the observers
        // and the refresh listener are attached.
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        onInitView()
        observeViewModel() // 初始化数据
        initRefresh() // 初始化刷新
        return rootView
    }

    override fun createContentAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // Calling initPaging here means that whichever runs first, this method or the paging
        // collector, creates the adapter, and the other reuses it.
        initPaging()
        @Suppress("UNCHECKED_CAST")
        return pagingAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    override fun createBannerAdapter(curFragment: Fragment): BaseBannersAdapter =
        bannerAdapter ?: RecBannerPagerAdapter(viewModel.getBanners(), curFragment).also { bannerAdapter = it }

    override fun createLayoutManager(): RecyclerView.LayoutManager = GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false)

    override fun showBanner(): Boolean {
        // Reads the shared GalleryDataHolder singleton, so the answer follows that holder's
        // current data. applyStatusBar also relies on it.
        return GalleryDataHolder.instance.hasBanners()
    }

    override fun onDestroyData() {
        super.onDestroyData()
        // Switches off any refresh spinner, unregisters the VIP launcher, clears the view model's
        // selection, then empties both adapters. The adapter fields keep their instances.
        contentSwipeRefreshLayout.isRefreshing = false
        vipViewingCardLauncher.unregister()
        viewModel.clearSelection()
        pagingAdapter?.release()
        bannerAdapter?.clear()
    }

    override fun onEmptyState() {
        // Do nothing
    }

    override fun openVipCard() {
        // Passing the launcher makes the card's result return to onCallbackResult. A localized
        // string and the view model's selected content id are sent with the launch.
        ModuleManager
            .getInstance()
            .getModule(VipNavigator::class.java)
            .launchCard(this, 0, vipViewingCardLauncher, Localizer.getLocalizedString(30362), viewModel.getSelectedContentId())
    }

    override fun applyStatusBar(set: Boolean) {
        // With a banner, the base class styles the status bar; without one, the bar is set dark
        // whatever set is.
        if (showBanner()) {
            super.applyStatusBar(set)
        } else {
            helper.setDarkStatusBar(requireActivity())
        }
    }

    internal fun initPaging() {
        // 首次加载
        if (pagingAdapter == null) {
            // Only the first call builds the adapter, so handleLoadStates is attached once no
            // matter how often initPaging runs.
            pagingAdapter = ContentListAdapter()
            pagingAdapter!!.addLoadStateListener(::handleLoadStates)
        }
    }

    internal fun initRefresh() {
        // A pull does not reload directly. It posts an event for layoutId to appRepository's
        // tertiaryEventsLive. postValue delivers it later on the main thread and keeps only the
        // latest value if several are posted before delivery.
        contentSwipeRefreshLayout.setOnRefreshListener {
            val repository = appRepository
            val event = repository.createEvent(layoutId, 70002, "")
            repository.tertiaryEventsLive.postValue(event)
        }
    }

    internal fun observeViewModel() {
        // Observed with the view lifecycle as owner, so the observer ends with this fragment's view
        // and is registered afresh each time the view is recreated.
        viewModel.loading.observe(viewLifecycleOwner) {
            onPrepare()
            onLoadData()
        }
        val pagingData = viewModel.pagingData
        // Collection runs in the view's lifecycle scope, so it is cancelled when the view is
        // destroyed and restarted by the next onCreateView. Main.immediate skips a re-dispatch
        // when the code is already on the main thread.
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.Main.immediate) {
                pagingData.collect {
                    // Guards against a page arriving before createContentAdapter has built the
                    // adapter.
                    initPaging()
                    pagingAdapter?.submitData(it)
                }
            }
        }

        viewModel.position.observe(viewLifecycleOwner) {
            // Only the second component is used, and it must be a String or the cast throws
            // ClassCastException.
            val (_, value) = it
            // openContent decides the route: true opens the preview screen for the value, false
            // shows the VIP purchase router with this fragment passed in.
            if (viewModel.openContent(requireActivity(), value as String)) {
                GalleryPreviewActivity.start(requireActivity(), value)
            } else {
                ModuleManager
                    .getInstance()
                    .getModule(VipPurchaseRouter::class.java)
                    .show(requireActivity(), this)
            }
        }
    }

    /**
     * Null until initPaging runs. createContentAdapter, the paging collector and onDestroyData all
     * share it.
     */
    private var pagingAdapter: ContentListAdapter? = null
}
