/*
 * Shows manga content in a two-column grid under an optional recommendation banner, and fills a
 * paging adapter from the view model's paging flow. Page events from the view model either open
 * the book activity or show a VIP card navigator with this fragment as host. An activity result
 * launcher registered in onCreate is what launchVipCard passes to the card service, and
 * onDestroyData unregisters it. onCreateView runs the base view setup first, then wires
 * view-scoped observers and the refresh listener.
 */
package com.evsatia.module_manga.ui.fragments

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
import androidx.recyclerview.widget.RecyclerView
import app.localization.Localizer
import app.module.ModuleManager
import app.reader.menu.ComicPagerViewModel
import app.vip.VipCardHost
import app.vip.VipCardNavigator
import app.vip.VipCardService
import com.evsatia.bizlibrary.ui.fragment.main.BaseBannerFragment
import com.evsatia.bizlibrary.ui.fragment.main.adapters.BaseBannersAdapter
import com.evsatia.module_manga.ui.activities.MangaBookActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import manga.adapter.MangaContentAdapter
import manga.adapter.MangaRecBannerAdapter
import manga.browse.MangaPageState

class MangaBanner3Fragment : BaseBannerFragment(), VipCardHost {
    private var adapter: MangaContentAdapter? = null
    private var bannerAdapter3: MangaRecBannerAdapter? = null
    /**
     * Both are assigned in onCreate; using them earlier throws, since they are lateinit.
     */
    private lateinit var callback: ActivityResultCallback<ActivityResult>
    private lateinit var vipViewingCardLauncher: ActivityResultLauncher<Intent>
    /**
     * Scoped to this fragment and created on first access, which may come from createBannerAdapter
     * or observeViewModel.
     */
    private val viewModel: ComicPagerViewModel by lazy {
        ViewModelProvider(this).get(ComicPagerViewModel::class.java)
    }

    /**
     * Also decides which branch applyStatusBar takes.
     */
    override fun showBanner(): Boolean = MangaPageState.instance.hasBanners()

    override fun getLayoutId(): Int = 20

    fun onFirstLoad() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callback = ActivityResultCallback { result ->
            onCallbackResult(result)
        }
        // Registration happens in onCreate because the Activity Result API requires it before the
        // fragment reaches STARTED.
        this.vipViewingCardLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), callback
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The later steps run after the base view exists; viewLifecycleOwner is already available
        // while onCreateView runs.
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        onInitView()
        observeViewModel()
        setupRefresh()
        return rootView
    }

    override fun createContentAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        initAdapter()
        // initAdapter guarantees a non-null adapter, so this returns the same instance that the
        // paging collector submits to.
        return adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    /**
     * Shared by createContentAdapter and the paging collector, whichever runs first; the
     * load-state listener is attached only once per instance.
     */
    private fun initAdapter() {
        if (adapter == null) {
            adapter = MangaContentAdapter()
            adapter!!.addLoadStateListener { loadStates ->
                handleLoadStates(loadStates)
            }
        }
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager =
        GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)

    override fun createBannerAdapter(fragment: Fragment): BaseBannersAdapter {
        // Built once from the view model's recommendations; later calls return the cached instance
        // and ignore a different fragment argument.
        if (bannerAdapter3 == null) bannerAdapter3 = MangaRecBannerAdapter(viewModel.recommendations, fragment)
        return bannerAdapter3 as BaseBannersAdapter
    }

    private fun setupRefresh() {
        contentSwipeRefreshLayout
            .setOnRefreshListener {
                // A swipe does not reload directly; it posts an event built from layoutId, a fixed
                // code and an empty string for handlers of secondaryEventsLive.
                appRepository.secondaryEventsLive
                    .postValue(
                        appRepository.createEvent(
                            layoutId, 50002, ""
                        )
                    )
            }
    }

    private fun observeViewModel() {
        // Observing with the view lifecycle as owner ties this observer to the current fragment
        // view, so it is removed when that view is destroyed.
        viewModel.refreshingState.observe(viewLifecycleOwner) { onPrepare(); onLoadData() }
        // Collected in the view's lifecycleScope, so the collection is cancelled when the view is
        // destroyed; Main.immediate keeps submitData on the main thread without an extra dispatch.
        val pagingData = viewModel.pagingData
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.Main.immediate) {
                pagingData.collect { state ->
                    initAdapter(); adapter?.submitData(state)
                }
            }
        }
        // event.second is the content passed both to openContent and to the book activity; when
        // openContent returns false, the VIP navigator is shown instead.
        viewModel.pageEvents.observe(viewLifecycleOwner) { event ->
            if (viewModel.openContent(requireActivity(), event.second)) {
                MangaBookActivity.start(
                    requireActivity(),
                    event.second
                )
            } else {
                ModuleManager.instance()
                    .getModule(VipCardNavigator::class.java)
                    .show(requireActivity(), this)
            }
        }
    }

    /**
     * The card's result comes back through vipViewingCardLauncher to onCallbackResult; the content
     * id is read from the view model at call time.
     */
    override fun launchVipCard() {
        ModuleManager.instance().getModule(VipCardService::class.java).openCard(
            this,
            0,
            vipViewingCardLauncher,
            Localizer.getLocalizedString(30370),
            viewModel.currentContentId
        )
    }

    /**
     * The result is ignored.
     */
    fun onCallbackResult(result: ActivityResult) = Unit

    /**
     * Adapter references stay set, so if the view is rebuilt, initAdapter and createBannerAdapter
     * reuse the released instances.
     */
    override fun onDestroyData() {
        super.onDestroyData()
        contentSwipeRefreshLayout.isRefreshing = false
        vipViewingCardLauncher.unregister()
        viewModel.clearCurrentItem()
        adapter?.releaseResources()
        bannerAdapter3?.clear()
    }

    /**
     * Without banners, the base behaviour is skipped and a dark status bar is set.
     */
    override fun applyStatusBar(fullCover: Boolean) {
        if (showBanner()) {
            super.applyStatusBar(fullCover)
        } else {
            helper.setDarkStatusBar(requireActivity())
        }
    }

}
