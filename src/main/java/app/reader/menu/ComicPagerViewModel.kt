/*
 * Serves the same tap and routing flow as ChapterPagerViewModel, but builds its paged banner list
 * when the view model is constructed, from a BannerDataSource that reports taps back here. The
 * flow is cached in viewModelScope. Tapped items become currentItem and are posted with their
 * position on pageEvents. clearCurrentItem resets currentItem without posting anything.
 * recommendations reads banners from the shared MangaPageState singleton on each access.
 */
package app.reader.menu

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.config2.AppConfig
import app.event.router.ActivityRouter
import app.livedata.VersionedMutableLiveData
import app.localization.Localizer
import app.manga.recommend.datasource.BannerDataSource
import app.manga.recommend.datasource.ItemTapCallback
import app.roam.banner.state.BannerItemState
import app.tabs.state.HomeTabViewModel
import manga.browse.MangaPageState
import manga.content.state.MangaContentRVItemState

class ComicPagerViewModel : HomeTabViewModel(), ItemTapCallback<MangaContentRVItemState> {

    override fun setTapEnabled(z: Boolean) {
        refreshingState.postValue(z)
    }

    /**
     * Built at construction, so the pager exists before anything collects it; the single
     * configured size sets page size, prefetch distance and initial load alike.
     */
    val pagingData = Pager(PagingConfig(pageSize = AppConfig.instance.pageSize, prefetchDistance = AppConfig.instance.pageSize,
        enablePlaceholders = false, initialLoadSize = AppConfig.instance.pageSize),
        pagingSourceFactory = { BannerDataSource(this) }).flow.cachedIn(viewModelScope)

    private val pageEventSource: VersionedMutableLiveData<Pair<Int, String>> = VersionedMutableLiveData()

    fun openContent(context: FragmentActivity, contentId: String): Boolean {
        openDetailPage(context, contentId)
        return true
    }

    /**
     * Not cached, so each read reflects whatever banners the shared state holds at that moment.
     */
    val recommendations : List<BannerItemState> get() = MangaPageState.getInstance().banners

    var currentItem: MangaContentRVItemState? = null
    val currentContentId get() = currentItem?.contentId ?: ""

    val pageEvents: VersionedMutableLiveData<Pair<Int, String>>
        get() {
            return pageEventSource
        }
    val refreshingState : VersionedMutableLiveData<Boolean> = VersionedMutableLiveData()

    /**
     * Only resets currentItem, so currentContentId turns empty while pageEvents keeps its last
     * value.
     */
    fun clearCurrentItem() {
        this.currentItem = null
    }

    override fun onItemTap(pos: Int, data : MangaContentRVItemState) {
        setCurrentItem(pos, data)
    }

    fun setCurrentItem(pos: Int, data : MangaContentRVItemState) {
        currentItem = data
        pageEventSource.postValue(Pair(pos, data.contentId))
    }

    private fun openDetailPage(ctx: Context, contentId: String) {
        val args = Bundle()
        args.putString(Localizer.getLocalizedString(30159), contentId)

        // Both the Bundle key and the route handed to ActivityRouter come from Localizer lookups
        // by number.
        ActivityRouter.openWithBundle(ctx, Localizer.getLocalizedString(30122), args)
    }
}
