/*
 * MangaPageState is a single shared holder for the manga reader's page state: paging counters, the
 * current episode and its detail, and picture and catalog lists. It also holds per-book boolean
 * flags, a font-name lookup and banners. Callers read and write its fields directly or through
 * small setters that replace list contents in place.
 */
package manga.browse

import app.roam.banner.state.BannerItemState
import app.text.font.FontConfig
import app.text.font.FontFace
import manga.book.state.BookCatalogState
import manga.book.state.BookState
import manga.episode.state.MangaChapterDetailPicItemState
import manga.episode.state.MangaEpisodeDetail

class MangaPageState private constructor() {
    companion object {
        @JvmStatic
        val instance: MangaPageState = MangaPageState()

        // The reader code also reaches the singleton as getInstance() and instance().
        @JvmName("obtainInstance")
        fun getInstance(): MangaPageState = instance

        @JvmName("instanceOf")
        fun instance(): MangaPageState = instance
    }

    var initial = true
    var hasMore = false
    var detailKey = ""
    var refreshing = false
    var totalCount = 0
    var pageIndex = 1
    var detailTime = 0L
    var episodeData: BookCatalogState? = null
    private var detailInfo: FontConfig? = null
    var detailMap: Map<String, List<FontFace>>? = null
    var episodeDetail: MangaEpisodeDetail? = null
    var pictureInfo: BookState? = null
    var chapterItems = mutableListOf<MangaChapterDetailPicItemState>()
    var episodeItems = mutableListOf<BookCatalogState>()
    var banners = mutableListOf<BannerItemState>()
        private set

    var selectedIndex = -1
    var pageSize = 0

    var bookFlags = mutableMapOf<String,Boolean>()

    fun putBookFlag(bookId:String,flag: Boolean) {
        bookFlags[bookId] = flag
    }
    fun isBookFlagged(bookId: String):Boolean {
        // Unknown book ids read as false.
        return bookFlags[bookId] ?: false
    }
    fun hasBanners():Boolean {
        return banners.isNotEmpty()
    }

    fun updateEpisodeData(episodeData: BookCatalogState) {
        this.episodeData = episodeData
    }
    fun updateEpisodeDetail(newDetail: MangaEpisodeDetail) {
        episodeDetail = newDetail
    }
    fun replaceEpisodeItems(list: List<BookCatalogState>) {
        episodeItems.clear()
        episodeItems.addAll(list)
    }
    fun replaceChapterItems(list: List<MangaChapterDetailPicItemState>) {
        chapterItems.clear()
        chapterItems.addAll(list)
    }
    fun setDetailInfo(newDetail: FontConfig) {
        detailInfo = newDetail
        // If two fonts share a name, the last one wins; a config with null fonts leaves detailMap
        // null.
        detailMap = detailInfo?.fonts?.associate { it.name to it.faces }
    }
    fun updateDetailKey(newDetail: String,time: Long) {
        detailKey = newDetail
        detailTime = time
    }
    /**
     * An empty list leaves the current banners unchanged. Example: [A, B, C] becomes [C, A, B, C,
     * A], while [A] stays [A].
     */
    fun setBanners(bannerList: MutableList<BannerItemState>) {
        if(bannerList.isEmpty()) return
        banners.clear()
        // with two or more banners, the list is framed by a copy of its last item in front and its first item behind
        if(bannerList.size>=2) {
            banners.add(bannerList.last())
        }
        banners.addAll(bannerList)
        if(bannerList.size>=2) {
            banners.add(bannerList.first())
        }
    }
}
