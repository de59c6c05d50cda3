/*
 * Runs a reader's menu and episode navigation, keeping most of its state in the shared
 * MangaPageState singleton and only the current item, index and page offset locally. totalCount in
 * that singleton is the current index into episodeItems, and pageIndex is the reading mode that
 * decides how the index is read. Moving between episodes reports the view on EventBus, writes the
 * new position with setCurrentEpisode, then asks ChapterPageLoader for pages and posts the Boolean
 * result to autoPlayState. Menu taps reach observers as (id, flag) pairs on menuSelectionsView.
 */
package app.reader.menu

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import app.ids.group2.ReaderConstants
import app.livedata.VersionedMutableLiveData
import app.localization.Localizer
import app.reader.catalog.ChapterPageLoader
import app.tasks.fetch.NamedFetchTask
import app.tasks.fetch.PairFetchTask
import app.tasks.EventBus
import app.user.session.UserManager
import manga.book.state.BookCatalogState
import manga.browse.MangaPageState
import manga.menu.state.MenuState

class ReaderViewModel : ViewModel() {

    /**
     * Set only by setCurrentEpisode; until then getBookId and getEpisodeId return empty strings.
     */
    private var currentMenuItem: BookCatalogState? = null
    private var currentIndex: Int = 0
    /**
     * Held here only, not in MangaPageState, so it is lost when this view model is cleared.
     */
    private var pageOffset: Int = 0

    // 提示消息的 LiveData
    private val messages = VersionedMutableLiveData<String>()

    // 章节检查结果的 LiveData
    private val autoPlayEvent = VersionedMutableLiveData<Boolean>()
    val autoPlayState: VersionedMutableLiveData<Boolean> = autoPlayEvent

    // 菜单项选择的 LiveData (携带 菜单 Id 和 布尔参数)
    private val menuSelections = VersionedMutableLiveData<Pair<Int, Boolean>>()
    val menuSelectionsView: VersionedMutableLiveData<Pair<Int, Boolean>> = menuSelections

    // 章节数据加载器
    private val episodeRepository = ChapterPageLoader()

    // 菜单项只创建一次，之后复用
    private val menuItems = mutableListOf<MenuState>()

    fun getBookId(): String {
        return currentMenuItem?.bookId ?: ""
    }

    fun getEpisodeId(): String {
        return currentMenuItem?.episodeId ?: ""
    }

    fun getReaderManager(): MangaPageState {
        return MangaPageState.getInstance()
    }

    fun getPlayButtonText(): String {
        // Mode 1 and any other mode pick different labels; the button text follows pageIndex at
        // the moment of the call.
        val localRes = if (getReaderManager().pageIndex == 1) 60137 else 60138
        return Localizer.getLocalizedString(localRes)
    }

    fun isMenuEnabled(): Boolean = getReaderManager().initial

    fun toggleAutoBuy() {
        // The flag flipped here is the same one isLocked reads.
        val current = getReaderManager().refreshing
        getReaderManager().refreshing = !current
    }

    fun invertFromMenuEnabled() {
        val current = getReaderManager().initial
        getReaderManager().initial = !current

    }

    fun getChapterList(): List<BookCatalogState> = getReaderManager().episodeItems

    /**
     * Switching mode mirrors the index across the list. With 10 episodes and totalCount 2, the new
     * totalCount is 10 - 1 - 2 = 7. The mode is read before it is written, so the mirror is based
     * on the old mode.
     */
    fun toggleReadingMode() {
        val currentMode = getReaderManager().pageIndex
        val newMode = if (currentMode == 1) 0 else 1
        getReaderManager().pageIndex = newMode

        val oldTotalCount = getReaderManager().totalCount
        if (newMode != currentMode) {
            val size = getReaderManager().episodeItems.size
            val newTotalCount = size - 1 - oldTotalCount
            getReaderManager().totalCount = newTotalCount
        }
    }

    /**
     * Only ids 1 to 5 and 99 are accepted; any other id throws, so a new menu entry needs its id
     * added here. postValue lets this run off the main thread.
     */
    private fun onMenuSelected(id: Int, isLocked: Boolean) {
        val next = when (id) {
            1 -> Pair(1, isLocked)
            2 -> Pair(2, isLocked)
            3 -> Pair(3, isLocked)
            4 -> Pair(4, isLocked)
            5 -> Pair(5, isLocked)
            99 -> Pair(99, isLocked)
            else -> throw IllegalStateException()
        }
        menuSelections.postValue(next)
    }

    fun isLocked(): Boolean {
        return getReaderManager().refreshing
    }

    fun isBookmarked(): Boolean {
        // A missing pictureInfo is checked as an empty book id.
        val item = getReaderManager().pictureInfo
        val id = item?.bookId ?: ""
        return getReaderManager().isBookFlagged(id)
    }

    fun getTitleText(): String {
        val episode = getReaderManager().episodeData
        val rawTitle = episode?.title ?: ""
        val sb = StringBuilder()
        if (TextUtils.isEmpty(rawTitle)) {
            sb.append(Localizer.getLocalizedString(60136))
            sb.append(' ')
            val currentEpisode = getReaderManager().episodeData
            sb.append(currentEpisode?.episodeId)
        } else {
            sb.append(Localizer.getLocalizedString(60136))
            sb.append(' ')
            sb.append(rawTitle)
        }
        return sb.toString()
    }

    /**
     * Only moves while a later episode exists: with 5 items, totalCount 3 moves to 4, but
     * totalCount 4 does nothing. The view is reported before the position changes.
     * setCurrentEpisode runs before the access check so the new index is in place when the
     * loader's callback fires.
     */
    fun playNextEpisode() {
        val totalCnt = getReaderManager().totalCount
        val itemSize = getReaderManager().episodeItems.size
        val isInBounds = totalCnt < itemSize - 1
        if (isInBounds) {
            val items = getReaderManager().episodeItems
            val newItem = items[totalCnt + 1]
            reportEpisodeView(newItem.bookId, newItem.episodeId)

            setCurrentEpisode(totalCnt + 1, newItem, 1)
            checkEpisodeAccess(newItem.bookId, newItem.episodeId)
        }
    }

    /**
     * Stops at index 0; otherwise it follows the same report, set and check order as
     * playNextEpisode.
     */
    fun playPreviousEpisode() {
        val currentPos = getReaderManager().totalCount
        if (currentPos <= 0) {
            return
        }
        val items = getReaderManager().episodeItems
        val previousEpisode = items[currentPos - 1]
        reportEpisodeView(previousEpisode.bookId, previousEpisode.episodeId)

        setCurrentEpisode(currentPos - 1, previousEpisode, 1)
        checkEpisodeAccess(previousEpisode.bookId, previousEpisode.episodeId)
    }

    /**
     * The loader's result reaches the UI only through autoPlayState, posted from its callback.
     */
    fun checkEpisodeAccess(bookId: String, episodeId: String) {
        episodeRepository.requestChapterPages(bookId, episodeId) { data ->
            autoPlayEvent.postValue(data)
        }
    }

    /**
     * Brings the reader back to mode 1. When it was in another mode, the index is mirrored first
     * (5 items with totalCount 1 gives 3), and an empty list resets it to 0.
     */
    fun resetPlayback() {
        val item = getReaderManager().pictureInfo
        item?.bookId
        val currentModeIsA = 1 == getReaderManager().pageIndex
        if (!currentModeIsA) {
            val size = getReaderManager().episodeItems.size
            if (size <= 0) {
                getReaderManager().totalCount = 0
            } else {
                val reversedIndex = size - 1 - getReaderManager().totalCount
                getReaderManager().totalCount = reversedIndex
            }
        }
        getReaderManager().pageIndex = 1
    }

    fun resetPosition() {
        pageOffset = 0
    }

    fun getPosition(): Int {
        return pageOffset
    }

    fun setPosition(pos: Int) {
        pageOffset = pos
    }

    /**
     * Writes the episode, its index and the mode into the shared state, and stamps the episode's
     * detail key with the current time.
     */
    fun setCurrentEpisode(index: Int, data: BookCatalogState, mode: Int) {
        currentMenuItem = data
        currentIndex = index
        if (data != null) {
            getReaderManager().hasMore = true
            getReaderManager().updateDetailKey(data.episodeId, System.currentTimeMillis())
            getReaderManager().episodeData = data
            getReaderManager().totalCount = currentIndex
            getReaderManager().pageIndex = mode
        }
    }

    /**
     * No next episode gives false. A next episode with unlockCondition 2 is allowed only for VIP
     * users; any other condition is always allowed.
     */
    fun canGoNext(): Boolean {
        val position = getReaderManager().totalCount
        val totalItems = getReaderManager().episodeItems.size
        if (position >= totalItems - 1) {
            return false
        }
        val nextEpisode = getReaderManager().episodeItems[position + 1]
        return if (nextEpisode.unlockCondition == 2) {
            UserManager.getInstance().isVip()
        } else true
    }

    /**
     * Same rule as canGoNext, applied to the episode before the current index.
     */
    fun canGoPrevious(): Boolean {
        val position = getReaderManager().totalCount
        if (position <= 0) {
            return false
        }
        val prevEpisode = getReaderManager().episodeItems[position - 1]
        return if (prevEpisode.unlockCondition == 2) {
            UserManager.getInstance().isVip()
        } else true
    }

    /**
     * Returns true without a VIP check only when the episode's unlockCondition is not 2 and the
     * book is not VIP-only. A missing episode counts as not needing unlock, but a missing book
     * counts as VIP-only.
     */
    fun shouldShowUnlock(): Boolean {
        val ep = getReaderManager().episodeData
        val needsUnlock = (if (ep != null) ep.unlockCondition else -1) == 2
        val book = getReaderManager().pictureInfo
        val isVipOnly = if (book != null) book.onlyForVip else true
        if (!needsUnlock && !isVipOnly) return true
        return UserManager.getInstance().isVip()
    }

    /**
     * The Boolean picks one of two event types; a missing book is sent with an empty id.
     */
    fun reportAutoPlay(state: Boolean) {
        val book = getReaderManager().pictureInfo
        val bookId = book?.bookId ?: ""
        val eventType = if (state) 90001 else 90002
        EventBus.post(NamedFetchTask(bookId, eventType))
    }

    fun reportEpisodeView(bookId: String, tapedEpisodeId: String) {
        val event = PairFetchTask(bookId, tapedEpisodeId, 90003)
        EventBus.post(event)
    }

    /**
     * The five items are built on the first call only and reused after that. The flags passed in
     * (isLocked, isMenuEnabled) are read once, when the items are built, so later toggles do not
     * change them. Each item's callback goes through onMenuSelected.
     */
    fun loadMenuItems(): List<MenuState> {
        val items = menuItems
        if (items.isEmpty()) {
            val infoLabel = Localizer.getLocalizedString(60141)
            val speedLabel = Localizer.getLocalizedString(60142)
            val qualityLabel = Localizer.getLocalizedString(60143)
            val displayLabel = Localizer.getLocalizedString(60144)
            val autoPlayLabel = Localizer.getLocalizedString(60145)
            items.add(
                MenuState(1, false, ReaderConstants.BTN_INFO_NORMAL, ReaderConstants.BTN_INFO_NORMAL, infoLabel) { id, locked ->
                    onMenuSelected(id, locked)
                }
            )
            items.add(
                MenuState(2, isLocked(), ReaderConstants.BTN_CATALOG_SELECTED, ReaderConstants.BTN_CATALOG_DISABLED, speedLabel) { id, locked ->
                    onMenuSelected(id, locked)
                }
            )
            items.add(
                MenuState(3, isMenuEnabled(), ReaderConstants.BTN_AUTO_PLAY_SELECTED, ReaderConstants.BTN_AUTO_PLAY_SELECTED, qualityLabel) { id, locked ->
                    onMenuSelected(id, locked)
                }
            )
            items.add(
                MenuState(4, isMenuEnabled(), ReaderConstants.BTN_DISPLAY_MODE_SELECTED, ReaderConstants.BTN_DISPLAY_MODE_SELECTED, displayLabel) { id, locked ->
                    onMenuSelected(id, locked)
                }
            )
            items.add(
                MenuState(5, isMenuEnabled(), ReaderConstants.BTN_AUTO_BUY_SELECTED, ReaderConstants.BTN_AUTO_BUY_SELECTED, autoPlayLabel) { id, locked ->
                    onMenuSelected(id, locked)
                }
            )
        }
        return items
    }

    /**
     * Reports whether the next episode has unlockCondition 2, without the VIP check used by
     * canGoNext. Returns false at the last index.
     */
    fun isNextLocked(): Boolean {
        val currentPosition = getReaderManager().totalCount
        val totalCount = getReaderManager().episodeItems
        val itemCount = totalCount.size
        val episodes = getReaderManager().episodeItems
        return if (currentPosition >= itemCount - 1) {
            false
        } else {
            episodes[currentPosition + 1].unlockCondition == 2
        }
    }
}
