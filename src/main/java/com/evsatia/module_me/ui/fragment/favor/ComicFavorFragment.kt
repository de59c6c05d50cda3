/*
 * Shows a paged list of favorite records in a pager page and links the list's selection to view
 * models scoped to the host activity. Once the shared view model reports its load state as true,
 * the recycler view is set up, the fragment registers as the adapter's selection listener, and a
 * short delayed check picks between the empty state and the list. Paged data is collected
 * separately into a single adapter. The loading and error flags drive that adapter's selection,
 * and selection changes are reported back through the empty and retry flags.
 */
package com.evsatia.module_me.ui.fragment.favor

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import app.items.shared.LayoutIds
import app.browse.ui.FavorRecordAdapter
import app.history.model.FavorRecordMergeData
import app.items.viewmodel.ItemPagingViewModel
import app.items.viewmodel.ItemStatusViewModel
import com.evsatia.module_me.ui.fragment.BaseVp2Fragment
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import io.reactivex.Observer as RxObserver

class ComicFavorFragment : BaseVp2Fragment(), FavorRecordAdapter.SelectionListener {

    private lateinit var favorListAdapter: FavorRecordAdapter

    /**
     * Built from the activity's ViewModelProvider, so fragments of the same activity share this
     * instance and its paged data.
     */
    private val sharedViewModel: ItemPagingViewModel by lazy {
        ViewModelProvider(requireActivity()).get(ItemPagingViewModel::class.java)
    }

    private val favorViewModel: ItemStatusViewModel by activityViewModels()

    /**
     * The cast is unchecked because of type erasure. It holds because the same adapter is returned
     * for whatever holder type is requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <VH : RecyclerView.ViewHolder> createAdapter(): RecyclerView.Adapter<VH> {
        return favorListAdapter as RecyclerView.Adapter<VH>
    }

    override fun onRootViewReady(rootView: View) {
        val isInitializedLiveData: LiveData<Boolean> = sharedViewModel.getLoadState()
        // Each true value repeats the setup, the listener registration and the delayed check,
        // while false values do nothing.
        isInitializedLiveData.observe(this) {
            if (it) {
                setupRecyclerView(rootView)
                favorListAdapter.setSelectionListener(this)
                loadFavors()
            }
        }

        val itemPagingFlow: Flow<PagingData<FavorRecordMergeData>> = sharedViewModel.loadPagedData()
        lifecycleScope.launch {
            // Collecting on the main dispatcher keeps adapter creation and submitData on the UI
            // thread, next to the LiveData observers that also touch the adapter.
            withContext(Dispatchers.Main.immediate) {
                // The adapter is created once and every new page set is submitted to it
                itemPagingFlow.collect {
                    // The first emission creates the adapter, so createAdapter hands out the same
                    // instance each time; it must be assigned before createAdapter or the ready
                    // callback reads it.
                    if (!::favorListAdapter.isInitialized) {
                        favorListAdapter = FavorRecordAdapter(
                            requireActivity(),
                            this@ComicFavorFragment
                        )
                    }
                    favorListAdapter.submitData(it)
                }
            }
        }

        // These observers are tied to the fragment's lifecycle, so they stop delivering once the
        // fragment is destroyed.
        favorViewModel.loading.observe(this, Observer {
            // A true loading value selects all items, and a false one clears the selection.
            if (it) favorListAdapter.selectAll() else favorListAdapter.clearSelection()

        })
        favorViewModel.error.observe(this, Observer {
            if (it) favorListAdapter.selectAllPositions() else favorListAdapter.deselectAllPositions()

        })
    }

    override fun onAnySelectionChanged(anySelected: Boolean) {
        // postValue allows calls from any thread. Observers get the value later on the main
        // thread, and only the last of several quick posts is delivered.
        favorViewModel.empty.postValue(anySelected)
    }

    override fun onSelectableChanged(selectable: Boolean) {
        // Reports whether items can be selected through the retry flag, which follows the same
        // postValue delivery rules.
        favorViewModel.retry.postValue(selectable)
    }


    override fun getLayoutId(): Int {
        return LayoutIds.comicFavor
    }

    private fun loadFavors() {
        // Waits briefly in the background, then shows either the empty state or the list on the main thread
        Observable.create { emitter: ObservableEmitter<String> ->
            Thread.sleep(100)
            // The source completes without emitting, so onNext never runs and only onComplete
            // acts.
            emitter.onComplete()
        }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxObserver<String> {
                override fun onNext(t: String) {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                    // With no items after the wait, the loading container is bound to state 1 with
                    // a retry action and shown alone. Otherwise the list is refreshed and faded
                    // in.
                    if (favorListAdapter.itemCount == 0) {
                        statusHelper.bindState(1, clLoading) { onRetryButtonClicked() }
                        scrollHelper.showOnly(clLoading, rvBase)
                    } else {
                        favorListAdapter.notifyDataSetChanged()
                        scrollHelper.crossFade(
                            150L,
                            300L,
                            clLoading,
                            rvBase
                        )
                    }
                }
            })
    }
}
