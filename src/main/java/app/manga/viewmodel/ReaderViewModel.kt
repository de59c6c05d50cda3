/*
 * Drives a paged gallery list backed by GalleryBannerDataSource and remembers the last tapped
 * item. One paging flow, created when the view model is constructed, gives its sources this view
 * model as their GalleryTapCallback. Taps go through selectItem, which stores the item and posts
 * its position and content id, while setTapEnabled is relayed to loading. Banners come straight
 * from GalleryDataHolder, and openDetail launches the detail screen with the id in a Bundle.
 */
package app.manga.viewmodel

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
import app.event.router.ActivityRouter
import app.gallery.data.GalleryDataHolder
import app.gallery.state.GalleryContentRVItemState as GalleryContentItemState
import app.livedata.VersionedMutableLiveData
import app.localization.Localizer
import app.roam.banner.state.BannerItemState
import app.tabs.state.HomeTabViewModel
import gallery.recommend.datasource.GalleryBannerFragDataSource2 as GalleryBannerDataSource
import gallery.recommend.datasource.GalleryTapCallback
import kotlinx.coroutines.flow.Flow

internal class ReaderViewModel : HomeTabViewModel(), GalleryTapCallback {

    private var selectedItem: GalleryContentItemState? = null

    private val positionSource = MutableLiveData<Pair<Int, String>>()

    val position: MutableLiveData<Pair<Int, String>>
        get() = positionSource

    private val loadingSource = VersionedMutableLiveData<Boolean>()

    val loading: VersionedMutableLiveData<Boolean>
        get() = loadingSource

    /**
     * Built once per view model rather than per call. cachedIn keeps loaded pages across collector
     * restarts, such as configuration changes, until viewModelScope is cancelled.
     */
    val pagingData: Flow<PagingData<GalleryContentItemState>> = Pager(
        config = PagingConfig(
            pageSize = AppConfig.getInstance().retryLimit,
            prefetchDistance = AppConfig.getInstance().retryLimit,
            enablePlaceholders = false,
            initialLoadSize = AppConfig.getInstance().retryLimit,
        ), pagingSourceFactory = { GalleryBannerDataSource(this) }).flow.cachedIn(viewModelScope)

    override fun setTapEnabled(enabled: Boolean) {
        loadingSource.postValue(enabled)
    }

    override fun onItemTap(position: Int, data: GalleryContentItemState) {
            selectItem(position, data)
    }

    fun openContent(context: FragmentActivity, contentId: String): Boolean {
        openDetail(context, contentId)
        return true
    }

    fun getBanners(): List<BannerItemState> {
        return GalleryDataHolder.instance.bannerList
    }

    fun getSelectedContentId(): String{
        return selectedItem?.contentId ?: ""
    }

    /**
     * After this, getSelectedContentId returns an empty string until the next tap.
     */
    fun clearSelection() {
        selectedItem = null
    }

    /**
     * The item is stored before the pair is posted, so getSelectedContentId matches the tap when
     * observers run.
     */
    fun selectItem(position: Int, item: GalleryContentItemState) {
        selectedItem = item
        positionSource.postValue(Pair(position, item.contentId))
    }

    fun openDetail(context:Context, id: String) {
        val params = Bundle().also {
            it.putString(
                Localizer.getLocalizedString(30158),
                id
            )
        }
        ActivityRouter.openWithBundle(context, Localizer.getLocalizedString(30121), params)
    }
}
