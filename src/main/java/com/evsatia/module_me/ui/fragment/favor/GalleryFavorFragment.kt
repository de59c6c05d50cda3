/*
 * Shows a paged list of favorite records inside a ViewPager2 base fragment, with selection driven
 * both ways through activity-scoped view models. When the load-state LiveData reports true, the
 * recycler view is set up and a short background delay is scheduled, after which the list is
 * either faded in or replaced by a status view. Paged data is collected on the main dispatcher and
 * submitted into the adapter, which is created on the first emission. Adapter selection callbacks
 * are posted into the item status view model, whose flags in turn select or clear the adapter's
 * items.
 */
package com.evsatia.module_me.ui.fragment.favor

import android.annotation.SuppressLint
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.LayoutIds
import app.browse.ui.FavorRecordAdapter
import app.items.viewmodel.ItemStatusViewModel
import app.items.viewmodel.LibraryPagingViewModel
import com.evsatia.module_me.ui.fragment.BaseVp2Fragment
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GalleryFavorFragment : BaseVp2Fragment(), FavorRecordAdapter.SelectionListener {
    private lateinit var favorListAdapter: FavorRecordAdapter

    override fun getLayoutId(): Int =
        LayoutIds.commonBaseVpLayout

    /**
     * Registers this fragment as the adapter's selection listener before handing the adapter to
     * the base class.
     */
    override fun <VH : RecyclerView.ViewHolder> createAdapter(): RecyclerView.Adapter<VH> {
        favorListAdapter?.setSelectionListener(this)
        return favorListAdapter as RecyclerView.Adapter<VH>
    }

    private val activityViewModel: LibraryPagingViewModel by lazy {
        ViewModelProvider(requireActivity()).get(LibraryPagingViewModel::class.java)
    }
    private val viewModel: ItemStatusViewModel by activityViewModels()

    override fun onRootViewReady(rootView: View) {
        // Only a true load state leads to list setup; false emissions are ignored by onDataReady.
        activityViewModel.getLoadState().observe(this) { data ->
            onDataReady(rootView, data)
        }

        val pagedData = activityViewModel.loadPagedData()
        // Collecting on Main.immediate keeps adapter creation and submitData on the main thread;
        // the job ends with the fragment's lifecycle scope.
        lifecycleScope.launch {
            withContext(Dispatchers.Main.immediate) {
                pagedData!!.collect { pagingData ->
                    if (!::favorListAdapter.isInitialized) {
                        favorListAdapter = FavorRecordAdapter(requireActivity(),this@GalleryFavorFragment)
                    }
                    favorListAdapter.submitData(pagingData)
                }
            }
        }
        // Observed with the view lifecycle as owner, so these observers last as long as this
        // fragment's view.
        viewModel.loading.observe(viewLifecycleOwner) {
            //选或取消
            onSelectionStateChanged(it)
        }
        // A true value selects every position and false deselects them.
        viewModel.error.observe(viewLifecycleOwner) {
            onDeleteStateChanged(it)
        }
    }

    private fun onDataReady(rootView: View, data: Boolean) {
        if (data) {
            setupRecyclerView(rootView)
            loadFavorList()
        }
    }

    private fun onSelectionStateChanged(value: Boolean) {
        if (value) {
            favorListAdapter?.selectAll()
        } else {
            favorListAdapter?.clearSelection()
        }
    }

    private fun onDeleteStateChanged(value: Boolean) {
        if (value) {
            favorListAdapter?.selectAllPositions()
        } else {
            favorListAdapter?.deselectAllPositions()
        }
    }

    /**
     * Sleeps 100 ms on the calling thread and completes without emitting, so only onComplete
     * reaches the observer.
     */
    private fun delayComplete(it: ObservableEmitter<String>) {
        Thread.sleep(100)
        it.onComplete()
    }


    /**
     * postValue lets these adapter callbacks update LiveData from any thread.
     */
    override fun onAnySelectionChanged(selected: Boolean) {
        viewModel.empty.postValue(selected)
    }

    override fun onSelectableChanged(selectable: Boolean) {
        viewModel.retry.postValue(selectable)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadFavorList() {

        val favorObservable = Observable.create<String> { delayComplete(it) }

        // subscribeOn moves the sleep onto the io scheduler, while observeOn delivers onComplete
        // on the main thread, where views may be changed.
        favorObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<String> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(t: String) {
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
                // An empty adapter binds state 1 with a retry hook and shows only clLoading;
                // otherwise the whole list is refreshed and clLoading cross-fades to rvBase with
                // the timings 150 and 300.
                if (favorListAdapter.itemCount == 0) {
                    statusHelper.bindState(1, clLoading, this@GalleryFavorFragment::onRetryButtonClicked)
                    scrollHelper.showOnly(clLoading, rvBase)
                } else {
                    favorListAdapter.notifyDataSetChanged()
                    scrollHelper.crossFade(150, 300,clLoading, rvBase)
                }

            }

        })
    }

}
