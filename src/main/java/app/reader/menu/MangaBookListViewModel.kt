/*
 * Exposes the picture items of the current episode detail in the shared MangaPageState, both as a
 * plain list and as a PagedList built at construction. The init block copies items into the
 * store's chapterItems before creating the MangaDataSourceFactory over them. refreshItems later
 * copies the list again and posts it on itemsLive. downloadItems looks up a cached config through
 * FontDownloader and, when one is found, writes it back into the store.
 */
package app.reader.menu

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.livedata.VersionedMutableLiveData
import app.text.font.FontDownloader
import manga.browse.MangaDataSourceFactory
import manga.browse.MangaPageState
import manga.episode.state.MangaChapterDetailPicItemState

class MangaBookListViewModel : ViewModel() {
    private val itemsSource : VersionedMutableLiveData<List<MangaChapterDetailPicItemState>> = VersionedMutableLiveData()
    val itemsLive : VersionedMutableLiveData<List<MangaChapterDetailPicItemState>>
        get() {
            return itemsSource
        }

    private val appStore = MangaPageState.getInstance()

    val title: String
        get() {
            // The title is the episode detail's comicId, or empty when no detail is loaded.
            return appStore.episodeDetail?.comicId ?: ""
        }

    val items : List<MangaChapterDetailPicItemState>
        get() {
            // Falls back to a new empty list on each read while there is no episode detail.
            return appStore.episodeDetail?.maskItems ?: ArrayList()
        }

    val dataSource: MangaDataSourceFactory
    val pagedItems: LiveData<PagedList<MangaChapterDetailPicItemState>>
    val pagedItemsLive: LiveData<PagedList<MangaChapterDetailPicItemState>>
        get() {
            return pagedItems
        }

    init {
        // Pages of 16 with an initial load hint of 8 and a prefetch distance of 2; placeholders
        // are off, so the list size follows the loaded items.
        val config = PagedList.Config.Builder()
            .setPageSize(16)
            .setPrefetchDistance(2)
            .setInitialLoadSizeHint(8)
            .setEnablePlaceholders(false)
            .build()
        // Must run before the factory is created, because the factory is handed
        // appStore.chapterItems.
        appStore.replaceChapterItems(items)
        dataSource = MangaDataSourceFactory(appStore.chapterItems)
        pagedItems = LivePagedListBuilder(dataSource, config).build()
    }

    fun checkCanDownload(): Boolean {
        val appStore = appStore
        return appStore.isBookFlagged(appStore.pictureInfo?.bookId ?: "")
    }

    fun downloadItems() {
        val appStore = appStore
        val info = appStore.pictureInfo
        val detail = appStore.episodeDetail
        val fileName = info?.translateFileName ?: ""
        val comicId = detail?.comicId ?: ""
        val episodeId = detail?.episodeId ?: ""
        // The lookup is keyed by comic id, episode id and translated file name, each empty when
        // its source is missing.
        val chapterConfig = FontDownloader.instance.loadCachedConfig(comicId, episodeId, fileName)
        // A null result leaves the stored detail untouched.
        if (chapterConfig != null) {
            appStore.setDetailInfo(chapterConfig)
        }
    }

    fun refreshItems() {
        appStore.replaceChapterItems(items)
        // Posts the store's list after the replacement, not items itself.
        itemsSource.postValue(appStore.chapterItems)
    }
}
