/*
 * Builds a paged stream of FavorRecordMergeData for a list screen and reports the end of each load
 * through a LiveData flag. Each source that the pager creates receives this view model. Its
 * onFinished call posts the refresh flag that the screen reads from getLoadState.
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
import h.m.h.favorites.VideoHistorySource
import app.history.model.FavorRecordMergeData
import app.livedata.VersionedMutableLiveData
import kotlinx.coroutines.flow.Flow

class ChatListPagingViewModel : ViewModel(), FavoritesSource.LoadCallback {
    private val loadState: VersionedMutableLiveData<Boolean> = VersionedMutableLiveData<Boolean>()

    private var pagedData: Flow<PagingData<FavorRecordMergeData>>? = null

    private lateinit var dataSource: VideoHistorySource

    /**
     * postValue lets the source report from a background thread, and observers receive the value
     * on the main thread. If several values are posted quickly, observers may see only the last
     * one.
     */
    override fun onFinished(isRefreshing: Boolean) {
        loadState.postValue(isRefreshing)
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
            pagingSourceFactory = {
                VideoHistorySource(this@ChatListPagingViewModel).also { dataSource = it }
            }).flow.cachedIn(viewModelScope)
        return pagedData!!
    }

    fun getLoadState(): VersionedMutableLiveData<Boolean> {
        return loadState
    }
}
