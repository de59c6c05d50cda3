/*
 * Shows browse records as a paged list. Paged data from the activity-shared SearchPagingViewModel
 * is collected into one BrowseRecordAdapter. When that view model's load state turns true, the
 * list is set up, and after a short background delay either the loading view is shown or the list
 * fades in. The shared FlagStateViewModel drives the adapter's selection mode and select-all
 * state. The adapter is lateinit and only created on the first collected page, so every other use
 * depends on that page having arrived.
 */
package com.evsatia.module_me.ui.fragment.browse

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.LayoutIds
import app.browse.ui.BrowseRecordAdapter
import app.paging.viewmodel.FlagStateViewModel
import app.paging.viewmodel.SearchPagingViewModel
import com.evsatia.module_me.ui.fragment.BaseVp2Fragment
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 浏览记录VideoBrowseRecordFragment
 */
class VideoBrowseRecordFragment : BaseVp2Fragment() {
    /**
     * Scoped to the activity, so fragments in the same activity share this instance; lazy defers
     * requireActivity until first use.
     */
    private val activityViewModel by lazy {
        ViewModelProvider(requireActivity()).get(SearchPagingViewModel::class.java)
    }
    private val browseViewModel by activityViewModels<FlagStateViewModel>()
    private lateinit var browseListAdapter: BrowseRecordAdapter

    override fun onRootViewReady(rootView: View) {
        // Runs on every true emission, so list setup and the delayed empty check repeat each time.
        activityViewModel.getLoadState().observe(this) { value ->
            if (value) {
                setupRecyclerView(view = rootView)
                subscribeLoadRecords()
            }
        }
        val pagedDataFlow = activityViewModel.loadPagedData()
        lifecycleScope.launch {
            // Main.immediate skips re-dispatching when already on the main thread.
            withContext(Dispatchers.Main.immediate) {
                pagedDataFlow!!.collect {
                    // The adapter is created once and reused for every emitted page set
                    if (!::browseListAdapter.isInitialized) {
                        browseListAdapter = BrowseRecordAdapter(requireActivity())
                    }
                    browseListAdapter.submitData(it)
                }
            }
        }
        browseViewModel.loading.observe(this) {
            browseListAdapter.selectionMode = it
        }
        browseViewModel.error.observe(this) {
            browseListAdapter.selectAll(isSelectedAll = it)
        }
    }

    //订阅：事件流
    private fun subscribeLoadRecords() {
        Observable.create<String> {
            // Blocks an io thread for 100 ms, then completes without emitting, so only onComplete
            // does anything.
            Thread.sleep(100L)
            it.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(t: String) {}

                override fun onComplete() {
                    // Zero items after the delay counts as empty: the loading view stays alone,
                    // with a retry callback.
                    if (browseListAdapter.itemCount == 0) {
                        statusHelper.bindState(1, clLoading) { onRetryButtonClicked() }
                        scrollHelper.showOnly(clLoading, rvBase)
                    } else {
                        browseListAdapter.notifyDataSetChanged()
                        scrollHelper.crossFade(150, 300, clLoading, rvBase)
                    }
                }

                override fun onError(e: Throwable) {}

            })
    }

    override fun <VH : RecyclerView.ViewHolder> createAdapter(): RecyclerView.Adapter<VH> {
        // Unchecked cast of the same adapter the paged flow feeds.
        return browseListAdapter as RecyclerView.Adapter<VH>
    }

    override fun getLayoutId(): Int = LayoutIds.fragmentVideoBrowseRecord

}
