/*
 * Backs a paged list of manga content items for one id. createPagingData builds a Pager over a
 * NormalDataSource that gets this view model as its tap callback, caches the flow in
 * viewModelScope and keeps it in pagingData. Taps that come back through onItemTap store the item
 * as currentItem and post its position and contentId on pageEvents, while setTapEnabled only
 * forwards its flag to refreshingState. openContent routes to a detail page with a Bundle whose
 * key comes from a localized string lookup.
 */
package app.reader.menu

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.config2.AppConfig
import app.event.router.ActivityRouter
import app.livedata.VersionedMutableLiveData
import app.localization.Localizer
import app.manga.recommend.datasource.ItemTapCallback
import app.manga.recommend.datasource.NormalDataSource
import app.tabs.state.SubTabViewModel
import kotlinx.coroutines.flow.Flow
import manga.content.state.MangaContentRVItemState

class ChapterPagerViewModel : SubTabViewModel(), ItemTapCallback<MangaContentRVItemState> {
    override fun setTapEnabled(z: Boolean) {
        // The flag is only posted to refreshingState; nothing in this class reads it back.
        refreshingState.postValue(z)
    }

    /**
     * Null until createPagingData runs; each later call replaces it with a new cached flow.
     */
    var pagingData: Flow<PagingData<MangaContentRVItemState>>? = null

    fun openContent(context: FragmentActivity, contentId: String): Boolean {
        openDetailPage(context, contentId)
        // Returns true whenever the route has been requested.
        return true
    }

    private val pageEventSource: VersionedMutableLiveData<Pair<Int, String>> = VersionedMutableLiveData()

    var currentItem: MangaContentRVItemState? = null
    /**
     * Empty string while no item has been tapped or set.
     */
    val currentContentId get() = currentItem?.contentId ?: ""

    val pageEvents: VersionedMutableLiveData<Pair<Int, String>>
        get() {
            return pageEventSource
        }
    val refreshingState : VersionedMutableLiveData<Boolean> = VersionedMutableLiveData()

    fun createPagingData(id: String): Flow<PagingData<MangaContentRVItemState>> {
        // One configured size drives page, prefetch and initial load, so with a size of 20 the
        // first load brings 20 items and the next page is fetched once the view is within 20 items
        // of the end.
        val config = PagingConfig(
            pageSize = AppConfig.instance.pageSize,
            prefetchDistance = AppConfig.instance.pageSize,
            enablePlaceholders = false,
            initialLoadSize = AppConfig.instance.pageSize
        )

        // Pager calls the factory for each new source generation, and passing this view model
        // routes that source's taps back to onItemTap.
        return Pager(
            config = config,
            pagingSourceFactory = { NormalDataSource(this, id) }
        ).flow.cachedIn(viewModelScope).also {
            pagingData = it
        }
    }

    override fun onItemTap(pos: Int, contentId : MangaContentRVItemState) {
        setCurrentItem(pos, contentId)
    }

    fun setCurrentItem(pos: Int, data : MangaContentRVItemState) {
        currentItem = data
        pageEventSource.postValue(Pair(pos, data.contentId))
    }

    private fun openDetailPage(ctx: Context, contentId: String) {
        val args = Bundle()
        args.putString(Localizer.getLocalizedString(30159), contentId)

        ActivityRouter.openWithBundle(ctx, Localizer.getLocalizedString(30122), args)
    }
}
