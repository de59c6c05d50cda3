/*
 * Turns GalleryBrowseListDataSource results into a paged BrowseHistoryMergeData flow. The factory
 * hands each new source this view model, and its GalleryBrowseCallback onFinished posts the
 * refresh flag to getLoadState observers.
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
import app.browse.datasource.GalleryBrowseListDataSource as ListDataSource
import kotlinx.coroutines.flow.Flow

class ListPagingViewModel : ViewModel(), ListDataSource.GalleryBrowseCallback {
    private var pagedData: Flow<PagingData<BrowseHistoryMergeData>>? = null

    private lateinit var dataSource: ListDataSource

    private val loadState: VersionedMutableLiveData<Boolean> = VersionedMutableLiveData<Boolean>()

    override fun onFinished(refreshing: Boolean) {
        loadState.postValue(refreshing)
    }

    fun getLoadState(): VersionedMutableLiveData<Boolean> {
        return loadState
    }

    /**
     * All three sizes come from AppConfig's pageSize, read once per call, so a config change
     * applies only to pagers built afterwards. For example, a pageSize of 30 gives first loads of
     * 30 and starts a prefetch 30 items from the end.
     */
    fun loadPagedData(): Flow<PagingData<BrowseHistoryMergeData>> {
        val pageSize = AppConfig.getInstance().pageSize
        pagedData = Pager(
            config = PagingConfig(
                pageSize = pageSize, prefetchDistance = pageSize,
                enablePlaceholders = false, initialLoadSize = pageSize),
            pagingSourceFactory = { ListDataSource(this).also { dataSource = it } }).flow.cachedIn(viewModelScope)
        return pagedData!!
    }
}
