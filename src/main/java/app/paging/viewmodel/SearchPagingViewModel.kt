/*
 * Provides a paged flow of BrowseHistoryMergeData backed by VideoBrowseListDataSource. It forwards
 * the end of each load, as a Boolean that says whether it was a refresh, to the versioned LiveData
 * returned by getLoadState.
 */
package app.paging.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.config2.AppConfig
import app.history.model.BrowseHistoryMergeData
import app.livedata.VersionedMutableLiveData
import app.browse.datasource.VideoBrowseListDataSource as SearchDataSource
import kotlinx.coroutines.flow.Flow

class SearchPagingViewModel : ViewModel(), SearchDataSource.LoadCallback {
    private var pagedData: Flow<PagingData<BrowseHistoryMergeData>>? = null

    private lateinit var dataSource: SearchDataSource

    private val loadState: VersionedMutableLiveData<Boolean> = VersionedMutableLiveData<Boolean>()

    /**
     * postValue may be called from the loading thread, and observers receive the value on the main
     * thread.
     */
    override fun onFinished(isRefreshing: Boolean) {
        loadState.postValue(isRefreshing)
    }

    fun getLoadState(): VersionedMutableLiveData<Boolean> {
        return loadState
    }

    /**
     * The non-null assertion holds because pagedData is assigned just above. The factory runs only
     * when the returned flow is collected, so dataSource stays unset until then.
     */
    fun loadPagedData(): Flow<PagingData<BrowseHistoryMergeData>> {
        val pageSize = AppConfig.getInstance().pageSize
        pagedData = Pager(
            config = PagingConfig(
                pageSize = pageSize,
                prefetchDistance = pageSize,
                enablePlaceholders = false,
                initialLoadSize = pageSize
            ),
            pagingSourceFactory = { SearchDataSource(this).also { dataSource = it } }).flow.cachedIn(viewModelScope)
        return pagedData!!
    }
}
