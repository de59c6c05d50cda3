/*
 * Exposes browse-history rows from ComicBrowseListDataSource as a paged flow and reports finished
 * loads through a versioned LiveData flag. The ComicBrowseCallback onFinished posts isRefreshing,
 * so a screen observing getLoadState learns when a refresh or append ends.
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
import app.browse.datasource.ComicBrowseListDataSource as DetailDataSource
import kotlinx.coroutines.flow.Flow

class DetailPagingViewModel : ViewModel(), DetailDataSource.ComicBrowseCallback {
    private var pagedData: Flow<PagingData<BrowseHistoryMergeData>>? = null

    private lateinit var dataSource: DetailDataSource

    private val loadState: VersionedMutableLiveData<Boolean> = VersionedMutableLiveData<Boolean>()

    override fun onFinished(isRefreshing: Boolean) {
        loadState.postValue(isRefreshing)
    }

    fun getLoadState(): VersionedMutableLiveData<Boolean> {
        return loadState
    }

    /**
     * cachedIn(viewModelScope) keeps loaded pages for new collectors, such as after a
     * configuration change, until the view model is cleared. Calling this again replaces pagedData
     * with a new, separate pager.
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
            pagingSourceFactory = { DetailDataSource(this).also { dataSource = it } }).flow.cachedIn(viewModelScope)
        return pagedData!!
    }
}
