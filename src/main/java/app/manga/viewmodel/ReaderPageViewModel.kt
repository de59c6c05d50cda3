/*
 * Backs a paged gallery content list for one id and tracks which item the user tapped.
 * createPagingData builds a Pager whose sources receive this view model, which implements
 * GalleryTapCallback. Tap callbacks store the item and post its position and content id, and
 * setTapEnabled is relayed to loading. openContent and openDetail start the detail screen through
 * ActivityRouter, with the content id in a Bundle.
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
import app.gallery.state.GalleryContentRVItemState as GalleryContentItemState
import app.livedata.VersionedMutableLiveData
import app.localization.Localizer
import app.tabs.state.SubTabViewModel
import gallery.recommend.datasource.GalleryNormalFragDataSource2 as GalleryNormalDataSource
import gallery.recommend.datasource.GalleryTapCallback
import kotlinx.coroutines.flow.Flow

internal class ReaderPageViewModel : SubTabViewModel(), GalleryTapCallback {

    private var selectedItem: GalleryContentItemState? = null

    private var pagingData: Flow<PagingData<GalleryContentItemState>>? = null

    private val positionSource = MutableLiveData<Pair<Int, String>>()

    val position: MutableLiveData<Pair<Int, String>>
        get() = positionSource

    private val loadingSource = VersionedMutableLiveData<Boolean>()

    val loading: VersionedMutableLiveData<Boolean>
        get() = loadingSource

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

    /**
     * Returns an empty string when nothing has been tapped yet.
     */
    fun getSelectedContentId(): String {
        return selectedItem?.contentId ?: ""
    }

    /**
     * Each call builds a new Pager and replaces the stored flow. cachedIn on viewModelScope shares
     * loaded pages among collectors until the view model is cleared. Page size, prefetch distance
     * and initial load size all take the same AppConfig value, and placeholders are off.
     */
    fun createPagingData(id: String): Flow<PagingData<GalleryContentItemState>> {
        pagingData = Pager(
            config = PagingConfig(
                pageSize = AppConfig.getInstance().retryLimit,
                prefetchDistance =  AppConfig.getInstance().retryLimit,
                enablePlaceholders = false,
                initialLoadSize =  AppConfig.getInstance().retryLimit,
            ),
            pagingSourceFactory = {
                GalleryNormalDataSource(
                    this,
                    id
                )
            }
        ).flow.cachedIn(
            viewModelScope
        )
        return pagingData!!
    }

    fun selectItem(position: Int, item: GalleryContentItemState) {
        selectedItem = item
        // selectedItem is updated before the pair is posted, so getSelectedContentId already reflects
        // the tap when observers run.
        positionSource.postValue(Pair(position, item.contentId))
    }

    /**
     * The extra's key and the route name are both looked up through Localizer, and the id is the
     * only extra passed.
     */
    fun openDetail(context: Context, id: String) {
        val params = Bundle().also {
            it.putString(
                Localizer.getLocalizedString(30158),
                id
            )
        }
        ActivityRouter.openWithBundle(context, Localizer.getLocalizedString(30121), params)
    }
}
