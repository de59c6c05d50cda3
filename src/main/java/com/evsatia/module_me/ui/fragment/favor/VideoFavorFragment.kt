package com.evsatia.module_me.ui.fragment.favor

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.browse.ui.FavorRecordAdapter
import app.history.model.FavorRecordMergeData
import app.items.viewmodel.ChatListPagingViewModel
import app.items.viewmodel.ItemStatusViewModel
import com.evsatia.module_me.ui.fragment.BaseVp2Fragment
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoFavorFragment : BaseVp2Fragment(), FavorRecordAdapter.SelectionListener {

    private val activityViewModel: ChatListPagingViewModel by lazy {
        ViewModelProvider(requireActivity())[ChatListPagingViewModel::class.java]
    }
    private val fragmentViewModel: ItemStatusViewModel by activityViewModels()
    private lateinit var favorListAdapter: FavorRecordAdapter

    override fun getLayoutId(): Int  = R.layout.fragment_video_favor

    override fun <VH : RecyclerView.ViewHolder> createAdapter(): RecyclerView.Adapter<VH> {
        // favorListAdapter is lateinit; this throws if called before FavorCollector has received
        // its first PagingData.
        favorListAdapter.setSelectionListener(this)
        return favorListAdapter as RecyclerView.Adapter<VH>
    }

    private class FavorCollector(private val fragment: VideoFavorFragment) :
        FlowCollector<PagingData<FavorRecordMergeData>> {

        override suspend fun emit(value: PagingData<FavorRecordMergeData>) {
            val activity = fragment.requireActivity()
            // The adapter is created on the first emission and reused afterwards, so selection
            // state and the check listener set in createAdapter stay on the same instance.
            if (!fragment::favorListAdapter.isInitialized) {
                fragment.favorListAdapter = FavorRecordAdapter(activity, fragment)
            }
            fragment.favorListAdapter.submitData(value)
        }

    }
    private class RetryClickHandler(private val fragment: VideoFavorFragment) : () -> Unit {

        override fun invoke() {
            retry()
        }

        private fun retry() {
            fragment.onRetryButtonClicked()
        }

    }

    override fun onRootViewReady(rootView: View) {
        activityViewModel.getLoadState().observe(this) { onFirstLoadReady(rootView, it) }
        val pagedFlow = activityViewModel.loadPagedData()
        lifecycleScope.launch {
            withContext(Dispatchers.Main.immediate) {
                // The first emitted page set creates favorListAdapter, so code reading the field
                // must run after the first emission.
                pagedFlow!!.collect(FavorCollector(this@VideoFavorFragment))
            }
        }
        // These observers use the view lifecycle owner, so they end with this fragment's view,
        // and may fire before the adapter field is assigned.
        fragmentViewModel.loading.observe(viewLifecycleOwner) { onLoadMoreChanged(it) }
        fragmentViewModel.error.observe(viewLifecycleOwner) { onEmptyStateChanged(it) }
    }

    private fun onFirstLoadReady(rootView: View, it: Boolean) {
        // Setup and the loading run happen on every true value from loadStateView, not just the
        // first one.
        if (it) { setupRecyclerView(rootView); loadFavorVideos() }
    }

    private fun onLoadMoreChanged(it: Boolean) {
        if (!::favorListAdapter.isInitialized) return
        val adapter = favorListAdapter
        if (it) {
            adapter.selectAll()
        } else {
            adapter.clearSelection()
        }
    }

    private fun onEmptyStateChanged(it: Boolean) {
        if (!::favorListAdapter.isInitialized) return
        val adapter = favorListAdapter
        if (it) {
            adapter.selectAllPositions()
        } else {
            adapter.deselectAllPositions()
        }
    }

    override fun onAnySelectionChanged(hasAnySelection: Boolean) {
        // postValue is used so these callbacks may come from any thread; the value is applied
        // later on the main thread.
        fragmentViewModel.empty.postValue(hasAnySelection)
    }

    override fun onSelectableChanged(canSelect: Boolean) {
        fragmentViewModel.retry.postValue(canSelect)
    }

    private fun loadFavorVideos() {
        // 模拟网络请求
        val observable = Observable.create<String> { emitter ->
            Thread.sleep(100)
            emitter.onComplete()
        }
        val observer = object : Observer<String> {
            override fun onNext(t: String) { }
            override fun onSubscribe(d: Disposable) { }
            override fun onError(e: Throwable) { }
            override fun onComplete() {
                // 停止加载
                val adapter = favorListAdapter
                // An empty adapter after loading shows status 1 with a retry action in place of
                // the list.
                if (adapter.itemCount == 0) {
                    statusHelper.bindState(1, clLoading, RetryClickHandler(this@VideoFavorFragment))
                    scrollHelper.showOnly(clLoading, rvBase)
                } else {
                    val dataAdapter = favorListAdapter
                    dataAdapter.notifyDataSetChanged()
                    // The two numbers are passed to crossFade as 150 and 300
                    // milliseconds.
                    scrollHelper.crossFade(150L, 300L, clLoading, rvBase)
                }
            }
        }
        // Subscribing on Schedulers.io() keeps the 100 ms sleep off the main thread, and observing
        // on the main thread lets onComplete touch views and the adapter.
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
}
