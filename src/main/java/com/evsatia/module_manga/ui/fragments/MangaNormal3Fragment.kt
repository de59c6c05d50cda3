/*
 * Shows manga content in a two-column grid and fills a paging adapter from a paging flow that the
 * view model builds for the current id. initPaging keeps a single collector in pagingJob,
 * cancelling the old one first. It runs at view creation and again on each refresh gesture. The
 * refreshingState observer stops the spinner and reloads through the base onPrepare and
 * onLoadData. Page events and the VIP card flow use the same launcher set up in onCreate.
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
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.localization.Localizer
import app.module.ModuleManager
import app.reader.menu.ChapterPagerViewModel
import app.vip.VipCardHost
import app.vip.VipCardNavigator
import app.vip.VipCardService
import com.evsatia.bizlibrary.ui.fragment.main.BaseNormalFragment
import com.evsatia.module_manga.ui.activities.MangaBookActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import manga.adapter.MangaContentAdapter

class MangaNormal3Fragment : BaseNormalFragment(), VipCardHost {
    private var adapter: MangaContentAdapter? = null
    /**
     * Lives in the fragment's lifecycleScope rather than the view's, so it outlasts a destroyed
     * view until replaced by the next initPaging call or the fragment is destroyed.
     */
    private var pagingJob: Job? = null
    /**
     * Scoped to this fragment and created on first access in observeViewModel.
     */
    private val viewModel: ChapterPagerViewModel by lazy {
        ViewModelProvider(this).get(ChapterPagerViewModel::class.java)
    }
    private lateinit var callback: ActivityResultCallback<ActivityResult>
    private lateinit var vipViewingCardLauncher: ActivityResultLauncher<Intent>

    /** The manga channel's page id (its layout is the base's getLayoutResId). */
    override fun getLayoutId(): Int = 20

    /**
     * Two columns, scrolling vertically.
     */
    override fun createLayoutManager(): RecyclerView.LayoutManager =
        GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)

    /**
     * Returns the adapter that initPaging's collector submits to; initAdapter makes the cast
     * non-null.
     */
    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        initAdapter()
        return adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    private fun initAdapter() {
        // An adapter that already exists is kept, with its load state listener.
        if (adapter == null) {
            adapter = MangaContentAdapter()
            // Load state changes drive the base progress bar.
            adapter!!.addLoadStateListener { loadStates ->
                updateProgressBar(loadStates)
            }
        }
    }

    /**
     * No-op.
     */
    fun onFirstLoad() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callback = ActivityResultCallback { result ->
            onCallbackResult(result)
        }
        // Registered in onCreate, as the Activity Result API requires registration before STARTED.
        this.vipViewingCardLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), callback
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Base view setup runs first, so contentContainer and viewLifecycleOwner are ready for the
        // steps below.
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        observeViewModel()
        setupRefresh()
        return rootView
    }

    private fun setupRefresh() {
        contentContainer
            .setOnRefreshListener {
                // Each refresh starts a new collector in lifecycleScope; the earlier collector is
                // cancelled first and the attached adapter is kept.
                initPaging()
            }
    }

    private fun initPaging() {
        // A fresh flow is built from getCurrentId() on every call, so a refresh picks up whatever
        // id is current at that moment.
        val pagingData = viewModel.createPagingData(getCurrentId())
        // Cancelling first stops two collectors from submitting to the same adapter; the very
        // first call finds null and skips it.
        pagingJob?.cancel()
        pagingJob = lifecycleScope.launch {
            // Main.immediate keeps submitData on the main thread and avoids redispatching when
            // already there.
            withContext(Dispatchers.Main.immediate) {
                pagingData.collect { state ->
                    initAdapter();
                    adapter?.submitData(state)
                }
            }
        }
    }

    private fun observeViewModel() {
        // The spinner is stopped before the base reload steps run.
        viewModel.refreshingState.observe(viewLifecycleOwner) {
            contentContainer.isRefreshing = false; onPrepare(); onLoadData()
        }
        // When openContent returns false, the VIP navigator is shown with this fragment as
        // VipCardHost.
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
        // Started after both observers are attached; a rebuilt view calls this again and replaces
        // the previous collector.
        initPaging()
    }

    /**
     * The card's result returns through vipViewingCardLauncher; the content id is read from the
     * view model at call time.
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

}
