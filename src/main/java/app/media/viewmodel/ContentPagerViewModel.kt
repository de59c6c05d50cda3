/*
 * Exposes one paged flow of banner video items, built when the view model is created, along with
 * the banner tabs and the tapped item. The data source receives this view model, whose onItemTap
 * and onLoadFinished hooks post to selection and loading. select stores the item for
 * getSelectedContentId. clearSelection drops it without posting, so selection observers keep the
 * last pair.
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
import app.roam.banner.state.BannerItemState
import app.analytics.trackers.AnalyticsHub
import app.tabs.state.HomeTabViewModel
import app.video.state.VideoContentRVItemState as VideoContentItemState
import kotlinx.coroutines.flow.Flow
import video.page.state.VideoPageState
import video.page.state.datasource.ItemTapCallback
import video.page.state.datasource.VideoBannerFragDataSource2 as VideoBannerDataSource

/**
 * ViewModel for the content pager — loads banner tabs via
 * [VideoBannerDataSource] and tracks per-tab content selection.
 */
class ContentPagerViewModel : HomeTabViewModel(), ItemTapCallback {

    private val selectionSource = MutableLiveData<Pair<Int, String>>()
    val selection: MutableLiveData<Pair<Int, String>> = selectionSource

    /**
     * Built once per view model and cached in viewModelScope. Page size, prefetch distance and
     * initial load all equal batchSize, so with 20 each request asks for 20 items.
     */
    val pagingData: Flow<PagingData<VideoContentItemState>> =
        Pager(
            PagingConfig(
                pageSize = AppConfig.instance.batchSize,
                prefetchDistance = AppConfig.instance.batchSize,
                enablePlaceholders = false,
                initialLoadSize = AppConfig.instance.batchSize,
            )
        ) {
            VideoBannerDataSource(this)
        }.flow.cachedIn(viewModelScope)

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
     * Always returns true after recording the analytics event.
     */
    fun playContent(context: FragmentActivity, contentId: String): Boolean {
        launchDetail(context, contentId)
        return true
    }

    /**
     * Read from the shared VideoPageState on every access, so it reflects whatever banners were
     * last stored there.
     */
    val tabs: List<BannerItemState> get() = VideoPageState.instance.banners

    fun getSelectedContentId(): String = selectedItem?.contentId ?: ""

    /**
     * Only resets the stored item, so getSelectedContentId then returns an empty string while
     * selection still holds the previous pair.
     */
    fun clearSelection() {
        selectedItem = null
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
