/*
 * Holds the chapter catalog screen state on top of the shared MangaPageState and a CatalogManager.
 * loadCatalog and observeReadState load data for bookId, so updateBookId must run first. Their
 * callbacks fill episodeId and selectedIndex, copy episodes into the store and post on
 * readStateLive and loadingStateLive. Selecting an item writes it into the shared state and
 * records its position and time, which saveReadProgress later stores. advanceTab mirrors the saved
 * position when the list tab changes, and the updateLast methods report whether a value changed so
 * callers can skip repeated work.
 */
package app.reader.menu

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import app.ids.group2.ReaderConstants
import app.livedata.VersionedMutableLiveData
import app.localization.Localizer
import app.reader.catalog.CatalogManager
import app.tasks.EventBus
import app.tasks.fetch.NamedFetchTask
import app.tasks.fetch.PairFetchTask
import app.user.session.UserManager
import manga.book.state.MangaBookCatalogState
import manga.browse.MangaPageState

// 章节列表（Model）
class MangaCatalogViewModel : ViewModel() {
    val titleSource: VersionedMutableLiveData<String> = VersionedMutableLiveData()
    val titleLive: VersionedMutableLiveData<String>
        get() {
            return titleSource
        }

    /**
     * True maps to ReaderConstants.activeStatus, false to inactiveStatus.
     */
    fun getStatusRes(z: Boolean): Int {
        return if (z)
            ReaderConstants.activeStatus
        else
            ReaderConstants.inactiveStatus
    }

    // Only persists when the last selection is not older than the stored detail time
    fun saveReadProgress() {
        // lastSelectTime starts at 0, so before any selection this passes only when detailTime is
        // 0 or less.
        if (lastSelectTime >= appStore.detailTime) {
            // pageIndex is read first and written back unchanged after the other store updates.
            val newTabIndex = appStore.pageIndex
            val ep = appStore.episodeData
            if (ep != null) {
                appStore.hasMore = true
                // Hands the selected episode id to the store together with the current time.
                appStore.updateDetailKey(ep.episodeId, System.currentTimeMillis())
                // totalCount carries the catalog position of the selection.
                appStore.totalCount = selectedPosition
                appStore.pageIndex = newTabIndex
            }
        }
    }

    /**
     * A getter, so each access fetches the singleton again.
     */
    private val appStore: MangaPageState
        get() = MangaPageState.getInstance()

    val storeTabIndex get() = MangaPageState.getInstance().pageIndex

    var selectedIndex = 0
        private set
    var lastSelectTime = 0L
    /**
     * Called directly and also passed to loadEpisodes as the item callback; it sets the shared
     * episodeData, records position and time for saveReadProgress and posts the episode id as the
     * title.
     */
    fun onBookCatalogItemSelected(catalogPos: Int, itemData : MangaBookCatalogState) {
        appStore.episodeData = itemData
        selectedPosition = catalogPos
        lastSelectTime = System.currentTimeMillis()
        titleSource.postValue(itemData.episodeId)
    }

    var episodeId = ""
        private set

    val episodeTitle: String
        get() {
            return appStore.detailKey
        }

    var selectedPosition = 0

    private val readStateSource: VersionedMutableLiveData<Boolean> = VersionedMutableLiveData()
    val readStateLive: VersionedMutableLiveData<Boolean> get() = readStateSource

    fun markRead() {
        appStore.hasMore = true
    }

    /**
     * Shares the store's refreshing flag with toggleFavorite, so each toggle flips what this
     * returns.
     */
    val canReadFree: Boolean
        get() {
            return appStore.refreshing
        }

    /**
     * Both markRead and saveReadProgress set hasMore to true, which this then reports.
     */
    val isEditable: Boolean
        get() {
            return appStore.hasMore
        }

    fun toggleFavorite() {
        appStore.refreshing = !(appStore.refreshing)
    }

    /**
     * Starts at 1 and is synced from the store only by refreshTab; advanceTab compares the store
     * against it.
     */
    var currentTab = 1
    fun refreshTab() {
        currentTab = storeTabIndex
        MangaPageState.getInstance().totalCount
    }

    private val loadingSource: VersionedMutableLiveData<Boolean> = VersionedMutableLiveData()
    val loadingStateLive: VersionedMutableLiveData<Boolean> get() = loadingSource

    val useCase = CatalogManager()
    fun loadCatalog() {
        // The callback reads the catalog info again after loading; missing info leaves episodeId
        // empty and selectedIndex at 0.
        useCase.loadCatalog(bookId) {
            episodeId = useCase.getCatalogInfo()?.bookName ?: ""
            selectedIndex = useCase.getCatalogInfo()?.orientation ?: 0
            readStateSource.postValue(it)
        }
    }

    fun observeReadState() {
        useCase.loadEpisodes(bookId, ::onBookCatalogItemSelected) {
            // Copies the manager's episodes into the shared store before posting the loading
            // state.
            appStore.replaceEpisodeItems(items)
            loadingSource.postValue(it)
        }
    }

    /**
     * Picks 60137 only when the stored tab index is 1 and currentTab matches it; every other
     * combination gives 60138.
     */
    val readLabel get(): String {
        return Localizer.getLocalizedString(
            if (MangaPageState.getInstance().pageIndex == 1 && currentTab == MangaPageState.getInstance().pageIndex)
                60137 else 60138
        )
    }

    val items get() = useCase.episodes
    val catalogItems get() = useCase.getEpisodeItems()

    val currentItem get() = useCase.getCatalogInfo()


    /**
     * Only indexes 0 and 1 are valid; any other index throws IllegalStateException.
     */
    fun getTabLabel(index : Int): String {
        val item = when (index) {
            0 -> 60139
            1 -> 60140
            else -> throw IllegalStateException()
        }
        return Localizer.getLocalizedString(item)
    }

    var bookId: String = ""
        private set

    fun updateBookId(id: String) {
        bookId = id
    }

    // When the tab changed, the stored position is mirrored to the other end of the list
    fun advanceTab(): Int {
        val appStore = MangaPageState.getInstance()
        if (storeTabIndex != currentTab) {
            // With 10 episodes and a stored position of 2, a tab switch stores 10 - 1 - 2 = 7, the
            // same item counted from the opposite end.
            appStore.totalCount = appStore.episodeItems.size - 1 - appStore.totalCount
            appStore.pageIndex = currentTab
        }

        // When the tab is unchanged, the stored position is returned as it is.
        return appStore.totalCount
    }

    fun isSameBookSelected(): Boolean {
        // Only a book whose picture info matches bookId can pass.
        if (TextUtils.equals(MangaPageState.getInstance().pictureInfo?.bookId ?: "", bookId)) {
            val vipChapter = appStore.episodeData?.unlockCondition ?: -1 == 2
            val vipOnly = appStore.pictureInfo?.onlyForVip ?: true
            // Passes when neither chapter nor book is marked VIP-only, or when the user is VIP;
            // missing picture info counts as VIP-only.
            if (!(vipChapter || vipOnly) || UserManager.instance.isVip) {
                return true
            }
        }
        return false
    }

    private var lastPosition = -1
    /**
     * Returns true only on a change and stores the new page; lastPosition starts at -1, so the
     * first call with any other page returns true.
     */
    fun updateLastPosition(currentPage: Int): Boolean {
        if (lastPosition == currentPage)
            return false

        lastPosition = currentPage
        return true
    }

    /**
     * Starts at 0, so a first count of 0 reports no change; null can be stored like any other
     * value.
     */
    var lastCount : Int? = 0
    fun updateLastCount(currentCount: Int?): Boolean {
        if (lastCount == currentCount)
            return false

        lastCount = currentCount
        return true
    }

    var lastLabel: String? = ""
    fun updateLastLabel(currentLabel: String?): Boolean {
        // TextUtils.equals treats two nulls as equal, so null after null reports no change.
        if (TextUtils.equals(lastLabel, currentLabel))
            return false

        lastLabel = currentLabel
        return true
    }

    fun postBookEvent(bookId: String, accept : Boolean) {
        // Accept and reject send different event codes in a NamedFetchTask for the book.
        val event = if (accept) {
            90001
        } else {
            90002
        }
        EventBus.post(NamedFetchTask(bookId, event))
    }

    fun postEpisodeEvent(bookId : String, tapedEpisodeId: String) {
        // Sends the book id and the tapped episode id together in one PairFetchTask.
        val event = PairFetchTask(bookId, tapedEpisodeId, 90003)
        EventBus.post(event)
    }
}
