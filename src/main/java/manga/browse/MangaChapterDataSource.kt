/*
 * Serves an in-memory list of chapter picture items to the Paging library by position, working on
 * its own copy of the constructor list. Both load methods clamp the requested range to the end of
 * that list. They preload each returned picture through ImageLoader, building the URL from the
 * host in MangaPageState's current episode detail. Items whose viewType is -1 are not preloaded.
 * loadInitial also appends one such -1 tail item, and the total count it reports includes that
 * item.
 */
package manga.browse

import androidx.paging.PositionalDataSource
import app.base.AppController
import app.localization.Localizer
import app.ui.common.ImageLoader
import manga.episode.state.MangaChapterDetailPicItemState

class MangaChapterDataSource(ds: MutableList<MangaChapterDetailPicItemState>) :
    PositionalDataSource<MangaChapterDetailPicItemState>() {
    /**
     * This is a copy of the constructor list; loadInitial appends to it, so the list grows by one
     * item on each loadInitial call over a non-empty list.
     */
    var items = mutableListOf<MangaChapterDetailPicItemState>()
    init {
        items.addAll(ds)
    }
    override fun loadInitial(
        params: LoadInitialParams,
        callback: LoadInitialCallback<MangaChapterDetailPicItemState>
    ) {
        val startPosition = params.requestedStartPosition
        val requestedLoadSize = params.requestedLoadSize
        // 计算实际要加载的大小
        val loadSize = if (startPosition + requestedLoadSize <= items.size) {
            params.pageSize
        } else {
            // 如果加载大小超出了列表的剩余部分，调整加载大小到列表的末尾
            items.size - startPosition
        }
        val endPosition = startPosition + loadSize
        val positions = startPosition until endPosition
        // append one extra item with viewType -1 built from the last item
        if(items.isNotEmpty()) {
            val ds = items.last()
            // The tail item's id is the last item's episodeId, all of its sizes are -1 and its
            // picture fields are empty.
            val tailEpisodeId = ds.episodeId + Localizer.getLocalizedString(30371)
            items.add(MangaChapterDetailPicItemState(episodeId = tailEpisodeId, id = ds.episodeId, width = -1, height = -1, rawWidth = -1, rawHeight = -1, picUri = "", picName = "", picMD5 = "", viewType = -1))
        }
        // With no episode detail the host is empty, so only picUri is preloaded.
        val host = MangaPageState.instance.episodeDetail?.host ?: ""
        val list = positions.map { position ->
            val item = items[position]
            if(item.viewType != -1) {
                ImageLoader.instance.preloadUrl(AppController.instance.getApplication(),host + item.picUri,item.width,item.height)
            }
            item
        }
        if (params.placeholdersEnabled) {
            // items.size here counts the tail item, which the range computed above excludes; a
            // later loadRange can return it.
            callback.onResult(list, startPosition, items.size)
        } else {
            callback.onResult(list, startPosition)
        }
    }

    override fun loadRange(
        params: LoadRangeParams,
        callback: LoadRangeCallback<MangaChapterDetailPicItemState>
    ) {
        val startPosition = params.startPosition
        val requestedLoadSize = params.loadSize
        // 计算实际要加载的大小
        val loadSize = if (startPosition + requestedLoadSize <= items.size) {
            requestedLoadSize
        } else {
            // 如果加载大小超出了列表的剩余部分，调整加载大小到列表的末尾
            items.size - startPosition
        }
        val endPosition = startPosition + loadSize
        val positions = startPosition until endPosition
        val host = MangaPageState.instance.episodeDetail?.host ?: ""
        val list = positions.map { position ->
            val item = items[position]
            if(item.viewType != -1) {
                ImageLoader.instance.preloadUrl(AppController.instance.getApplication(),host + item.picUri,item.width,item.height)
            }
            item
        }
        callback.onResult(list)
    }
}
