/*
 * Pages FavoriteListSource results as FavorRecordMergeData. The pager's factory builds a new
 * source, passes this view model as its argument and keeps the source in dataSource. Load-finish
 * events come back through onFinished.
 */
package app.items.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.config2.AppConfig
import h.m.h.favorites.FavoriteListSource
import h.m.h.favorites.FavoriteBaseDataSource as FavoritesSource
import app.history.model.FavorRecordMergeData
import app.livedata.VersionedMutableLiveData
import kotlinx.coroutines.flow.Flow

class LibraryPagingViewModel : ViewModel(), FavoritesSource.LoadCallback {
    private var pagedData: Flow<PagingData<FavorRecordMergeData>>? = null

    /**
     * Set only inside the factory, which the pager calls lazily once the flow is collected and
     * again after each invalidation. Reading it before then throws, because it is lateinit.
     */
    private lateinit var dataSource: FavoriteListSource

    private val loadState: VersionedMutableLiveData<Boolean> = VersionedMutableLiveData<Boolean>()

    override fun onFinished(refreshing: Boolean) {
        loadState.postValue(refreshing)
    }

    fun loadPagedData(): Flow<PagingData<FavorRecordMergeData>> {
        val pageSize = AppConfig.getInstance().pageSize
        pagedData = Pager(
            config = PagingConfig(
                pageSize = pageSize,
                prefetchDistance = pageSize,
                enablePlaceholders = false,
                initialLoadSize = pageSize
            ),
            pagingSourceFactory = { FavoriteListSource(this).also { dataSource = it } }).flow.cachedIn(viewModelScope)
        return pagedData!!
    }

    fun getLoadState(): VersionedMutableLiveData<Boolean> {
        return loadState
    }
}
