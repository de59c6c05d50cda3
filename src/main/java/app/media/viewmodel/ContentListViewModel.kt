/*
 * Builds a paged flow of video items for one id and remembers which item was tapped.
 * createPagingData passes the view model itself to each data source it creates. Taps arrive
 * through onItemTap and load-state changes through onLoadFinished, and these post to selection and
 * loading. getSelectedContentId reads the item stored by select, and launchDetail only records an
 * analytics event.
 */
package app.media.viewmodel

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.config2.AppConfig
import app.livedata.VersionedMutableLiveData
import app.localization.Localizer
import app.analytics.trackers.AnalyticsHub
import app.tabs.state.SubTabViewModel
import app.video.state.VideoContentRVItemState as VideoContentItemState
import kotlinx.coroutines.flow.Flow
import video.page.state.datasource.ItemTapCallback
import video.page.state.datasource.VideoNormalFragDataSource2 as VideoNormalDataSource

/**
 * ViewModel for content listing — loads paginated content for an id
 * from [VideoNormalDataSource] and tracks the selected item.
 */
class ContentListViewModel : SubTabViewModel(), ItemTapCallback {

    /**
     * Holds the list position and contentId of the last selected item; select posts to it, so
     * observers receive it on the main thread.
     */
    private val selectionSource = MutableLiveData<Pair<Int, String>>()
    val selection: MutableLiveData<Pair<Int, String>> = selectionSource

    private var pagingData: Flow<PagingData<VideoContentItemState>>? = null

    private var selectedItem: VideoContentItemState? = null

    private val loadingEvent = VersionedMutableLiveData<Boolean>()
    val loading: VersionedMutableLiveData<Boolean> = loadingEvent

    override fun onLoadFinished(isLoading: Boolean) {
        loadingEvent.postValue(isLoading)
    }

    override fun onItemTap(position: Int, data: VideoContentItemState) {
        select(position, data)
    }

    /**
     * Always returns true; the only side effect is the analytics event recorded by launchDetail.
     */
    fun playContent(context: FragmentActivity, contentId: String): Boolean {
        launchDetail(context, contentId)
        return true
    }

    fun getSelectedContentId(): String = selectedItem?.contentId ?: ""

    /**
     * Each call builds a new Pager and replaces pagingData. With a batchSize of 20, the first load
     * and every later page ask for 20 items, and the next page is requested once the user is
     * within 20 items of the loaded end. cachedIn keeps loaded pages for the life of
     * viewModelScope, so a new collector does not reload them.
     */
    fun createPagingData(
        id: String,
    ): Flow<PagingData<VideoContentItemState>> {
        val data = Pager(
            PagingConfig(
                pageSize = AppConfig.instance.batchSize,
                prefetchDistance = AppConfig.instance.batchSize,
                enablePlaceholders = false,
                initialLoadSize = AppConfig.instance.batchSize,
            )
        ) {
            // Runs on every refresh or invalidation, so each new source gets the same id.
            VideoNormalDataSource(this, id)
        }.flow.cachedIn(viewModelScope)
        pagingData = data
        return data
    }

    fun launchDetail(context: Context, contentId: String) {
        // Reports the open as an analytics event (name 30123, key 30160); the caller opens the
        // detail page itself.
        val args = Bundle().apply { putString(Localizer.getLocalizedString(30160), contentId) }
        AnalyticsHub.trackEventWithParams(context, Localizer.getLocalizedString(30123), args)
    }

    fun select(index: Int, item: VideoContentItemState) {
        selectedItem = item
        selectionSource.postValue(Pair(index, item.contentId))
    }
}
