/*
 * Shows browse records in a paged list whose view models both come from the host activity, so
 * their state is shared with it. Each paging emission creates a new list adapter. The flag
 * observers and createAdapter read that adapter, so they depend on an emission having arrived
 * first. A load state of true sets up the list, then waits briefly and shows either the empty
 * state or the content.
 */
package com.evsatia.module_me.ui.fragment.browse

import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.me.main.LayoutIds
import app.browse.ui.BrowseRecordAdapter
import app.paging.viewmodel.DetailPagingViewModel
import app.paging.viewmodel.FlagStateViewModel
import com.evsatia.module_me.ui.fragment.BaseVp2Fragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ComicBrowseRecordFragment : BaseVp2Fragment() {

    /**
     * Resolved on first access, from the activity's provider, so it is the activity's instance.
     */
    val pagingViewModel by lazy {
        ViewModelProvider(requireActivity()).get(DetailPagingViewModel::class.java)
    }

    /**
     * Uses the activity's store and default factory, so this is the same instance the activity
     * holds.
     */
    val flagStateViewModel by createViewModelLazy(
        FlagStateViewModel::class, ActivityViewModelStoreProvider(this), factoryProducer = ActivityViewModelFactoryProvider(this)
    )

    /**
     * Assigned only in the paging collector; reading it before the first emission throws.
     */
    private lateinit var browseListAdapter : BrowseRecordAdapter


    override fun getLayoutId(): Int {
        return LayoutIds.comicBrowseRecord
    }

    override fun onRootViewReady(rootView: View) {
        // Only true acts: it sets up the list and starts the delayed empty-or-content switch.
        pagingViewModel.getLoadState().observe(this, Observer {
            if (it) {
                setupRecyclerView(rootView)
                loadBrowseRecords()
            }
        })

        val pagingDataFlow = pagingViewModel.loadPagedData()
        lifecycleScope.launch {
            // Keeps collection on the main thread, where the adapter is created and fed.
            withContext(Dispatchers.Main.immediate) {
                pagingDataFlow!!.collect { pagingData ->
                    browseListAdapter = BrowseRecordAdapter(requireActivity())
                    browseListAdapter.submitData(pagingData)
                    onLoadData()
                }
            }
        }
        // Both flags go to whichever adapter exists when they fire.
        flagStateViewModel.loading.observe(this, Observer {
            browseListAdapter.selectionMode = it
        })

        flagStateViewModel.error.observe(this, Observer {
            browseListAdapter.selectAll(it)
        })

    }

    /**
     * Unchecked cast returning the adapter the collector created last.
     */
    override fun <VH : RecyclerView.ViewHolder> createAdapter(): RecyclerView.Adapter<VH> = browseListAdapter as RecyclerView.Adapter<VH>

    // 稍作延迟后在主线程根据列表数据切换空状态或内容
    fun loadBrowseRecords() {
        // Emits no items: it sleeps 100 ms on an io thread and completes, so only onComplete does
        // work, on the main thread.
        Observable.create<String> {
            Thread.sleep(100)
            it.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
            io.reactivex.Observer<String> {
            override fun onNext(t: String) {

            }

            override fun onComplete() {
                // With zero items, state 1 and a retry callback are bound to the loading view;
                // otherwise the list is refreshed and cross-faded in.
                if (browseListAdapter.itemCount == 0) {
                    statusHelper.bindState(1, clLoading) {
                        onRetryButtonClicked()
                    }
                    scrollHelper
                        .showOnly(
                            clLoading,
                            rvBase
                        )
                } else {
                    browseListAdapter.notifyDataSetChanged()
                    scrollHelper.crossFade(
                        150,
                        300,
                        clLoading,
                        rvBase
                    )
                }
            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onError(e: Throwable) {

            }

        })

    }

}
