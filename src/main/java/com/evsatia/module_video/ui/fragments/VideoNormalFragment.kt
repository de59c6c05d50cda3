/*
 * Shows a two-column grid of paged content inside a pull-to-refresh container, backed by a
 * ContentListViewModel scoped to this fragment. onCreate registers the activity-result launcher
 * that openPurchase uses. onCreateView lets the base build the view and then wires the observers
 * and the refresh listener. One lazily built ContentListAdapter is shared by the list (through
 * createAdapter) and by the paging collector, and its load-state changes drive updateProgressBar.
 * A selection from the view model opens the detail screen when playContent returns true and starts
 * login otherwise.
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
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.module.ModuleManager
import app.localization.Localizer
import video.home.adapters.ContentListAdapter
import app.media.viewmodel.ContentListViewModel
import app.common.vip.LoginModule
import app.common.vip.VideoPlayerCallback
import app.common.vip.VipModule
import com.evsatia.bizlibrary.ui.fragment.main.BaseNormalFragment
import com.evsatia.module_video.ui.activities.VideoDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoNormalFragment : BaseNormalFragment(), VideoPlayerCallback {

    /**
     * Fetched on first use; ViewModelProvider(this) scopes it to this fragment, so the same
     * instance is returned for as long as the fragment's store lives.
     */
    private val viewModel: ContentListViewModel by lazy {
        ViewModelProvider(this).get(ContentListViewModel::class.java)
    }

    /** The video channel's page id (its layout is the base's getLayoutResId). */
    override fun getLayoutId(): Int = 21
    private var adapter: ContentListAdapter? = null
    /**
     * Handle on the running paging collector, kept so the next initPaging can cancel it before
     * starting another.
     */
    private var pagingJob: Job? = null
    /**
     * Assigned in onCreate, so openPurchase must not run before then or the lateinit access
     * throws.
     */
    private lateinit var vipViewingCardLauncher: ActivityResultLauncher<Intent>
    private lateinit var callback: ActivityResultCallback<ActivityResult>

    override fun openPurchase() {
        // Goes through the launcher registered in onCreate, so the purchase screen's result is
        // delivered to onVipResult.
        ModuleManager.getInstance().getModule(VipModule::class.java).launchVipViewing(
            this,
            0,
            vipViewingCardLauncher,
            Localizer.instance.getLocalizedString(30404),
            viewModel.getSelectedContentId()
        )
    }

    override fun onPlayerReady() {
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // Two columns, scrolling vertically, with layout not reversed.
        return GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // Reuses the adapter built here when paging later collects, so the list and the submitted
        // data share one instance.
        ensureAdapter()
        return adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    private fun ensureAdapter() {
        // The null check makes the load-state listener attach once, however often createAdapter
        // and the paging collector call this.
        if (adapter == null) {
            adapter = ContentListAdapter()
            adapter!!.addLoadStateListener {
                updateProgressBar(it)
            }
        }
    }

    private fun initPaging() {
        // The id is read at each call, so a refresh pages from whatever getCurrentId returns at
        // that moment.
        val __contentId = getCurrentId()
        val contentList = viewModel.createPagingData(__contentId)
        // Each call cancels the previous collector and starts another one, bound to the view's
        // lifecycle, that collects fresh paging data.
        pagingJob?.cancel()
        pagingJob = viewLifecycleOwner.lifecycleScope.launch {
            // submitData must run on the main thread; Main.immediate skips re-dispatching when the
            // collector is already on it.
            withContext(Dispatchers.Main.immediate) {
                contentList.collect {
                    // a refresh submits the new data to the adapter attached to the list
                    ensureAdapter()
                    adapter?.submitData(it)
                }
            }
        }
    }

    private fun setupRefresh() {
        contentContainer.setOnRefreshListener {
            initPaging()
        }
    }

    private fun observeData() {
        // Observing with the view's lifecycle owner removes these observers with this fragment's
        // view.
        viewModel.loading.observe(viewLifecycleOwner) {
            // Every loading emission stops the refresh spinner and then reruns onPrepare followed
            // by onLoadData, in that order.
            contentContainer.isRefreshing = false
            onPrepare()
            onLoadData()
        }
        // Paging starts here because its collector is scoped to viewLifecycleOwner, which exists
        // only once the view is being created.
        initPaging()
        viewModel.selection.observe(viewLifecycleOwner) { selection ->
            val activity = requireActivity()
            // Only the pair's second element is used, as the id for both playContent and the
            // detail screen; on false, login is launched with this fragment as its callback.
            if (viewModel.playContent(activity, selection.second)) {
                VideoDetailActivity.Launcher.startDetail(requireActivity(), selection.second)
            } else {
                val login = ModuleManager.getInstance().getModule(LoginModule::class.java)
                login.launchLogin(requireActivity(), this)
            }
        }
    }

    private fun onVipResult(_result: ActivityResult) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callback = ActivityResultCallback {
            onVipResult(it)
        }
        // registerForActivityResult has to be called before the fragment reaches STARTED, which is
        // why the launcher is created in onCreate rather than when a purchase is opened.
        vipViewingCardLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        // Runs after super so the base has built the view and contentContainer before observers
        // and the refresh listener touch it.
        observeData()
        setupRefresh()
        return rootView
    }
}
