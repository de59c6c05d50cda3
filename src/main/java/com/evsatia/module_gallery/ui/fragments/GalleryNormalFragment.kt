/*
 * Shows a gallery channel as a plain two-column paged grid, without a banner, on top of the base
 * normal fragment. loadData asks ReaderPageViewModel for a pager keyed by getCurrentId() and feeds
 * each emission into one ContentListAdapter, and pull-to-refresh simply calls loadData again. The
 * loading LiveData turns off the refresh spinner and re-runs the base's prepare and load steps. A
 * tapped item arrives through position and opens GalleryPreviewActivity or the VIP purchase
 * router. The VIP card launcher is registered in onCreate and handed to VipNavigator by
 * openVipCard.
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
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.localization.Localizer
import app.module.ModuleManager
import com.evsatia.bizlibrary.ui.fragment.main.BaseNormalFragment
import gallery.adapter.ContentListAdapter
import app.manga.viewmodel.ReaderPageViewModel
import com.evsatia.module_gallery.ui.activities.GalleryPreviewActivity
import com.evsatia.vip.VipAware
import com.evsatia.vip.VipNavigator
import com.evsatia.vip.VipPurchaseRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GalleryNormalFragment :
    BaseNormalFragment(),
    VipAware {
    /**
     * Scoped to this fragment, so the same instance survives view recreation and every loadData
     * call goes to the same view model.
     */
    private val viewModel: ReaderPageViewModel by lazy {
        ViewModelProvider(this)[ReaderPageViewModel::class.java]
    }

    /** The gallery channel's page id (its layout is the base's getLayoutResId). */
    override fun getLayoutId(): Int = 22

    override fun onEmptyState() {
        // Do nothing
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // An adapter that was already built is kept.
        initPaging()
        @Suppress("UNCHECKED_CAST")
        return pagingAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // Lays items out two per row, scrolling vertically from the top.
        return GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // super.onCreateView runs first so contentContainer and the base's view setup are ready
        // before the observers, the first loadData and the refresh listener use them.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        observeViewModel()
        initRefresh()
        return view
    }

    override fun openVipCard() {
        val module = ModuleManager
            .getInstance()
            .getModule(VipNavigator::class.java)
        // Results from the card come back through vipViewingCardLauncher to onResultReceived. The
        // selected content id and a localized string are sent with the launch.
        module.launchCard(this, 0, vipViewingCardLauncher, Localizer.getLocalizedString(30362), viewModel.getSelectedContentId())
    }

    private lateinit var vipViewingCardLauncher: ActivityResultLauncher<Intent>
    private lateinit var callback: ActivityResultCallback<ActivityResult>
    private var pagingAdapter: ContentListAdapter? = null
    /**
     * Handle to the current pager collector, kept so loadData can cancel it before starting a new
     * one. Null until the first load.
     */
    private var loadJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callback = ActivityResultCallback { result: ActivityResult ->
            onResultReceived(
                result,
            )
        }
        // Registered here, before the fragment starts, because the Activity Result API requires
        // that.
        vipViewingCardLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), callback)
    }

    fun onResultReceived(result: ActivityResult) {
    }

    internal fun initPaging() {
        if (pagingAdapter == null) {
            pagingAdapter = ContentListAdapter()
            // The adapter's load states drive updateProgressBar, and the null check keeps this
            // listener from being added twice.
            pagingAdapter!!.addLoadStateListener(::updateProgressBar)
        }
    }

    internal fun loadData() {
        // Each call builds a new pager and starts another collector in lifecycleScope; the earlier
        // collector is cancelled first.
        val pager = viewModel.createPagingData(getCurrentId())
        loadJob?.cancel()
        // Uses the fragment's lifecycleScope, not the view's, so the collector keeps running
        // across view recreation until the next loadData cancels it or the fragment is destroyed.
        loadJob = lifecycleScope.launch {
            withContext(Dispatchers.Main.immediate) {
                pager.collect {
                    // This runs on every emission; the attached adapter is kept and submitData
                    // replaces its earlier pages.
                    initPaging()
                    pagingAdapter?.submitData(it)
                }
            }
        }
    }

    internal fun initRefresh() {
        // Each pull builds a new pager for the value getCurrentId() returns at that moment. The
        // spinner is not reset here.
        contentContainer.setOnRefreshListener { loadData() }
    }

    private fun observeViewModel() {
        viewModel.loading.observe(viewLifecycleOwner) {
            // The spinner is switched off only here, so a refresh ends on the next loading
            // emission rather than when paging finishes.
            contentContainer.isRefreshing = false
            onPrepare()
            onLoadData()
        }

        // The first load reuses the adapter from createAdapter.
        loadData()

        viewModel.position.observe(viewLifecycleOwner) {
            val (_, value) = it
            // value must be a String. If openContent returns true the preview opens for it; if
            // false the VIP purchase router is shown.
            if (viewModel.openContent(requireActivity(), value as String)) {
                GalleryPreviewActivity.start(requireActivity(), value)
            } else {
                ModuleManager.getInstance().getModule(VipPurchaseRouter::class.java).show(requireActivity(), this)
            }
        }
    }
}
