/*
 * Shows paged browse-history records in a pager fragment. The shared paging ViewModel's flow is
 * collected on the main thread, and each PagingData emission builds a new adapter and submits that
 * page to it. When the load state turns true, the list is set up and, after a short background
 * wait, either the loading view or the list is shown based on the adapter's item count.
 * Activity-scoped flags drive the adapter's selection mode and select-all state.
 */
package com.evsatia.module_me.ui.fragment.browse

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import com.evsatia.module_me.R
import app.browse.ui.BrowseRecordAdapter
import app.history.model.BrowseHistoryMergeData
import com.evsatia.module_me.ui.fragment.BaseVp2Fragment
import app.paging.viewmodel.FlagStateViewModel
import app.paging.viewmodel.ListPagingViewModel
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GalleryBrowseRecordFragment : BaseVp2Fragment() {
    private lateinit var browseListAdapter: BrowseRecordAdapter
    
    // 共享ViewModel用于获取分页数据
    private val sharedViewModel by lazy {
        ViewModelProvider(requireActivity())[ListPagingViewModel::class.java]
    }
    
    // 与Activity共享的ViewModel，用于同步选择状态
    private val recordViewModel: FlagStateViewModel by activityViewModels()
    
    override fun <VH : RecyclerView.ViewHolder> createAdapter(): RecyclerView.Adapter<VH> {
        // Unchecked cast of the concrete adapter to the generic type the base class asks for.
        return browseListAdapter as RecyclerView.Adapter<VH>
    }

    override fun onRootViewReady(rootView: View) {
        // 观察共享ViewModel的加载状态
        sharedViewModel.getLoadState().observe(this) { hasLoaded ->
            if (hasLoaded) {
                // Runs on every true load-state value, not only the first, so setup and the
                // delayed visibility switch can repeat.
                setupRecyclerView(rootView)
                loadBrowseRecords()
            }
        }
        
        // A null flow from loadPagedData throws at the non-null assertion inside the coroutine.
        sharedViewModel.loadPagedData().also {
            lifecycleScope.launch {
                // Main.immediate skips re-dispatching when already on the main thread, so
                // emissions reach the collector without an extra posting hop.
                withContext(Dispatchers.Main.immediate) {
                    it!!.collect(RecordCollector(this@GalleryBrowseRecordFragment))
                }
            }
        }

        // These observers are tied to the fragment's lifecycle, so they stop firing once the
        // fragment is destroyed.
        recordViewModel.loading.observe(this) {
            // The loading value is copied straight into the adapter's selection mode.
            browseListAdapter.selectionMode = it
        }

        recordViewModel.error.observe(this) {
            // Each error value is passed to selectAll.
            browseListAdapter.selectAll(it)

        }
    }
    
    // 在IO线程等待100ms后，回到主线程根据列表是否为空切换显示
    fun loadBrowseRecords(){
        // The source completes without emitting, so only onComplete does any work; onNext never
        // runs.
        Observable.create<String> {
            Thread.sleep(100)
            it.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: String) {

                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {
                    if (browseListAdapter.itemCount == 0) {
                        // An empty list leaves the loading container shown, bound with a retry
                        // handler.
                        statusHelper.bindState(1, clLoading, RetryClickHandler())
                        scrollHelper.showOnly(clLoading, rvBase)

                    } else {
                        // Refreshes the whole list before fading it in over the loading container.
                        browseListAdapter.notifyDataSetChanged()
                        scrollHelper.crossFade(150, 300, clLoading, rvBase)
                    }

                }
            })
    }
    /**
     * A function object handed to the status helper; calling it forwards to the fragment's retry
     * handler.
     */
    private inner class RetryClickHandler : () -> Unit {
        val fragment
        get() = this@GalleryBrowseRecordFragment
        override fun invoke() {
            onRetry()
        }

        fun onRetry() {
            fragment.onRetryButtonClicked()
        }
    }
    // 每次收到新的分页数据都会重建适配器后再提交
    private class RecordCollector(
    private val fragment: GalleryBrowseRecordFragment
    ) : FlowCollector<PagingData<BrowseHistoryMergeData>> {
        override suspend fun emit(value: PagingData<BrowseHistoryMergeData>) {
            // requireActivity throws if the fragment is detached when a page arrives.
            val getBrowseListAdapter = fragment.requireActivity().let {
                BrowseRecordAdapter(it)
            }

            // The previous adapter is replaced, so any view still holding it keeps the old
            // instance.
            fragment.browseListAdapter = getBrowseListAdapter
            // browseListAdapter is only assigned in this collector. Anything that reads it, such
            // as createAdapter and the observers below, needs at least one page emission to have
            // arrived first.
            fragment.browseListAdapter.submitData(value)
        }

    }
    override fun getLayoutId(): Int {
        return R.layout.layout_browse_gallery
    }
}
