/*
 * Uses the same paging setup for FavoriteListDataSource records. loadPagedData creates a Pager
 * whose factory builds a new source and passes this view model to it. onFinished then relays each
 * finished load to observers of getLoadState.
 */
package app.items.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.config2.AppConfig
import h.m.h.favorites.FavoriteBaseDataSource as FavoritesSource
import h.m.h.favorites.FavoriteListDataSource as ItemSource
import app.history.model.FavorRecordMergeData
import app.livedata.VersionedMutableLiveData
import kotlinx.coroutines.flow.Flow

class ItemPagingViewModel : ViewModel(), FavoritesSource.LoadCallback {
    private var pagedData: Flow<PagingData<FavorRecordMergeData>>? = null

    private lateinit var dataSource: ItemSource

    private val loadState: VersionedMutableLiveData<Boolean> = VersionedMutableLiveData<Boolean>()

    override fun onFinished(refreshing: Boolean) {
        loadState.postValue(refreshing)
    }

    /**
     * With pageSize 20, the first load asks for 20 items, and the next page loads once the user
     * scrolls within 20 items of the end. Placeholders are off, so the list holds only loaded
     * rows. Each call builds a fresh Pager and overwrites pagedData.
     */
    fun loadPagedData(): Flow<PagingData<FavorRecordMergeData>> {
        val pageSize = AppConfig.getInstance().pageSize
        pagedData = Pager(
            config = PagingConfig(
                pageSize = pageSize,
                prefetchDistance = pageSize,
                enablePlaceholders = false,
                initialLoadSize = pageSize
            ),
            pagingSourceFactory = { ItemSource(this@ItemPagingViewModel).also { dataSource = it } }).flow.cachedIn(viewModelScope)
        return pagedData!!
    }

    fun getLoadState(): VersionedMutableLiveData<Boolean> {
        return loadState
    }
}
