/*
 * Hosts a manga reader screen. The companion `start` packs a book id, chapter id and start page
 * into the Intent, and lazily read properties pull them back out. `onCreate` builds the option
 * menu and chapter catalog inside `rootView`, observes two view model streams, and asks
 * `ReaderViewModel` to check access to the starting chapter. When `autoPlayState` emits true,
 * `refreshFragment` creates a paged or scrolling reading fragment, or updates the existing one.
 * For navigation that needs unlocking, a position code (1 next, 2 previous) is kept in the view
 * model so `onActivityResult` can resume that step after a successful login result with request
 * code 10000.
 */
package com.evsatia.module_manga.ui.activities

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import app.base.activity.PortraitActivity
import app.module.ModuleManager
import app.localization.Localizer
import app.ui.common.ToastHelper
import app.log.Logger
import app.ids.group2.LayoutIds
import app.ids.group2.ViewIds
import manga.book.state.BookCatalogState
import manga.browse.MangaPageState
import manga.adapter.MangaCatalogAdapter
import manga.adapter.OptionAdapter
import app.reader.menu.ReaderViewModel

import com.evsatia.bizlibrary.architecture.BaseExtFragment
import com.evsatia.bizlibrary.ui.RoamRvBotReadingView
import com.evsatia.module_manga.pcywbutil.ui.MosaicView
import com.evsatia.module_manga.ui.fragments.reading.ReadingPageFragment
import com.evsatia.module_manga.ui.fragments.reading.ReadingStreamFragment

import app.core.service.ActivityCallbacks
import app.core.service.LoginModule
import app.core.service.VipModule

class MangaBookReadingActivity : PortraitActivity(), ActivityCallbacks {

    /**
     * Host view that owns the menu, catalog, title and fragment container; it is assigned in
     * `onCreate` before any observer that uses it is registered.
     */
    private lateinit var rootView: RoamRvBotReadingView
    /**
     * The grid's span count is set to the number of menu items, so every item sits on one row.
     */
    private lateinit var menuManager: GridLayoutManager
    private lateinit var menuAdapter: OptionAdapter
    private lateinit var menuCatalog2Manager: LinearLayoutManager
    /**
     * Receives `onCatalogTaped` as its click callback; `onSortTaped` reverses its order.
     */
    private lateinit var menuCatalog2RVAdapter: MangaCatalogAdapter

    /**
     * Stays null until the first `refreshFragment`; after that the same instance is kept and only
     * its state is updated.
     */
    private var currentFragment: BaseExtFragment? = null
    /**
     * `ViewModelProvider(this)` scopes the view model to this activity, so it is retained across
     * configuration changes.
     */
    private val viewModel: ReaderViewModel by lazy {
        ViewModelProvider(this)[ReaderViewModel::class.java]
    }

    companion object {
        /**
         * These keys are getters, so `Localizer` resolves each one on every access; `start` and
         * the property getters read the same ids, so extras written and read go through the same
         * keys.
         */
        private val KEY_BOOK_ID: String get() = Localizer.getLocalizedString(30389)
        private val KEY_CHAPTER_ID: String get() = Localizer.getLocalizedString(30390)
        private val KEY_START_PAGE: String get() = Localizer.getLocalizedString(30391)
        private val TAG_CHAPTER: String get() = Localizer.getLocalizedString(30392)

        /**
         * A `startPage` of 0 selects stream mode; any other value selects page mode and is also
         * handed to the page fragment as its layout direction mode.
         */
        fun start(activity: Activity, BookId: String, BookChapterId: String, startPage: Int) {
            val intent = Intent(activity, MangaBookReadingActivity::class.java).apply {
                putExtra(KEY_BOOK_ID, BookId)
                putExtra(KEY_CHAPTER_ID, BookChapterId)
                putExtra(KEY_START_PAGE, startPage)
            }
            activity.startActivity(intent)
        }
    }

    /**
     * An empty field means the value has not been loaded yet, so the first read copies it from the
     * Intent. If the extra is missing, the field stays empty and the Intent is read again on each
     * access.
     */
    private var bookId: String = ""
        get() {
            if (TextUtils.isEmpty(field)) {
                field = intent.getStringExtra(KEY_BOOK_ID) ?: ""
            }
            return field
        }
    private var bookChapterId: String = ""
        get() {
            if (TextUtils.isEmpty(field)) {
                field = intent.getStringExtra(KEY_CHAPTER_ID) ?: ""
            }
            return field
        }
    /**
     * -1 marks the value as not read yet; a missing extra becomes 0, which selects stream mode.
     */
    private var startPage: Int = -1
        get() {
            if (field == -1) {
                field = intent.getIntExtra(KEY_START_PAGE, 0)
            }
            return field
        }

    override fun isSecureScreen(): Boolean {
        return true
    }

    override fun initData(savedInstanceState: Bundle) {

    }

    override fun initView(savedInstanceState: Bundle) {

    }

    /**
     * Reads each lazy property once so the Intent values are cached in their fields.
     */
    private fun loadArguments() {
        bookId
        bookChapterId
        startPage
    }

    /**
     * Both observers follow this activity's lifecycle. A false `autoPlayState` does nothing.
     */
    private fun observeViewModel() {
        viewModel.autoPlayState.observe(this) { isReady ->
            onDataReadyChanged(isReady)
        }
        viewModel.menuSelectionsView.observe(this) { result ->
            onStateChanged(result)
        }
    }

    private fun onDataReadyChanged(isReady: Boolean) {
        if (isReady) {
            refreshFragment()
        }
    }

    /**
     * The first value is the menu action code (1 to 5). The second value is used only by action 3,
     * which passes it to the fragment and uses it to pick the toast wording.
     */
    private fun onStateChanged(state: Pair<Int, Boolean>) {
        val (action, autoBuy) = state
        when (action) {
            // Catalog: restore the adapter from the shared `MangaPageState` counters, then swap
            // the menu for the catalog and select the item at `totalCount`.
            1 -> {
                menuCatalog2RVAdapter.restoreState(
                    MangaPageState.instance.totalCount,
                    MangaPageState.instance.pageIndex
                )
                rootView.closeMenu()
                rootView.showCatalog()
                rootView.selectCatalogItem(MangaPageState.instance.totalCount)
            }
            // The lock state is read after the toggle, so both the report and the toast reflect
            // the new setting.
            2 -> {
                rootView.closeMenu()
                viewModel.toggleAutoBuy()
                viewModel.reportAutoPlay(viewModel.isLocked())
                val tips = if (viewModel.isLocked()) {
                    Localizer.getLocalizedString(60149)
                } else {
                    Localizer.getLocalizedString(60150)
                }
                ToastHelper.showToast(this, tips)
            }
            // Works only for bookmarked books. It flips the menu flag, then pushes the flag to
            // whichever fragment type is showing and refreshes its adapter. It returns after the
            // toast if no fragment exists yet.
            3 -> {
                rootView.closeMenu()
                if (viewModel.isBookmarked()) {
                    viewModel.invertFromMenuEnabled()
                    val tips = "${Localizer.getLocalizedString(60133)} ${
                        if (!autoBuy) Localizer.getLocalizedString(60135) else Localizer.getLocalizedString(
                            60134
                        )
                    }"
                    Toast.makeText(this, tips, Toast.LENGTH_SHORT).show()
                    if (currentFragment == null) {
                        return
                    }
                    val fragment = currentFragment
                    if (fragment is ReadingStreamFragment) {
                        fragment.setMosaicEnabled(autoBuy)
                        (currentFragment as ReadingStreamFragment).refreshAdapterIfReady()
                    } else if (fragment is ReadingPageFragment) {
                        fragment.updateLoadState(autoBuy)
                        (currentFragment as ReadingPageFragment).notifyAdapterChanged()
                    }
                } else {
                    ToastHelper.showToast(this, Localizer.getLocalizedString(60151))
                }
            }
            // Previous chapter. If it is unavailable but locked, position 2 is stored so a
            // successful login result replays `playPreviousEpisode`.
            4 -> {
                rootView.closeMenu()
                if (viewModel.canGoPrevious()) {
                    viewModel.playPreviousEpisode()
                } else if (viewModel.isNextLocked()) {
                    viewModel.setPosition(2)
                    ModuleManager.instance.getModule(VipModule::class.java).showUnlock(this, this)
                } else {
                    ToastHelper.showToast(this, Localizer.getLocalizedString(60152))
                }
            }
            // Next chapter; same pattern with position 1. It matches `onContinueReading` except
            // that it also closes the menu.
            5 -> {
                rootView.closeMenu()
                if (viewModel.canGoNext()) {
                    viewModel.playNextEpisode()
                } else if (viewModel.isNextLocked()) {
                    viewModel.setPosition(1)
                    ModuleManager.instance.getModule(VipModule::class.java).showUnlock(this, this)
                } else {
                    ToastHelper.showToast(this, Localizer.getLocalizedString(60153))
                }
            }
        }
    }

    private fun scrollCatalogToTop() {
        menuCatalog2Manager.scrollToPosition(0)
    }

    /**
     * 是否为翻页模式
     * @return Boolean
     */
    fun isPageMode(): Boolean {
        // Decides which fragment type `refreshFragment` builds and whether `onCreate` forces
        // landscape.
        return startPage != 0
    }

    /**
     * 点击书籍目录Item外置处理逻辑
     * @param position Int
     * @param state BookCatalogState
     */
    fun onCatalogTaped(position: Int, state: BookCatalogState) {
        // `TAG_CHAPTER` is used as a format string taking the position and the episode id.
        Logger.logMessage(String.format(TAG_CHAPTER, position, state.episodeId))
        viewModel.reportEpisodeView(state.bookId, state.episodeId)
        // The page index comes from the shared `MangaPageState`, so the view model records where
        // the catalog was.
        viewModel.setCurrentEpisode(position, state, MangaPageState.instance.pageIndex)
        rootView.hideCatalog()
        // When `shouldShowUnlock` is true, the access check is requested; otherwise the unlock
        // screen opens directly.
        if (viewModel.shouldShowUnlock()) {
            viewModel.checkEpisodeAccess(
                state.bookId,
                state.episodeId
            )
        } else {
            ModuleManager.instance.getModule(VipModule::class.java).showUnlock(this, this)
        }
    }

    /**
     * Driven by `autoPlayState`. Mosaic is on only when the menu is enabled and the book is
     * bookmarked; for example, enabled but not bookmarked gives false.
     */
    fun refreshFragment() {
        rootView.getTitleTextView()?.text = viewModel.getTitleText()
        val mosaicEnabled = viewModel.isMenuEnabled() && viewModel.isBookmarked()
        if (currentFragment == null) {
            // The fragment type is chosen once; later calls never swap between page and stream
            // fragments.
            currentFragment = if (isPageMode()) {
                ReadingPageFragment().apply {
                    setLayoutDirectionMode(startPage)
                    updateLoadState(mosaicEnabled)
                }
            } else {
                ReadingStreamFragment().apply { setMosaicEnabled(mosaicEnabled) }
            }
            // The non-null assertion relies on the assignment just above.
            rootView.attachFragment(supportFragmentManager, currentFragment!!)
        } else {
            // An existing fragment only receives the new mosaic state and a `showContent` call.
            if (currentFragment is ReadingStreamFragment) {
                (currentFragment as ReadingStreamFragment).setMosaicEnabled(mosaicEnabled)
                (currentFragment as ReadingStreamFragment).showContent()
            } else if (currentFragment is ReadingPageFragment) {
                (currentFragment as ReadingPageFragment).updateLoadState(mosaicEnabled)
                (currentFragment as ReadingPageFragment).showContent()
            }
        }
    }

    /**
     * Flips the reading mode, reverses the catalog and relabels the sort button. The scroll to the
     * top is posted 1000 ms later rather than run at once.
     */
    fun onSortTaped(view: TextView) {
        viewModel.toggleReadingMode()
        menuCatalog2RVAdapter.reverseOrder()
        view.text = viewModel.getPlayButtonText()
        view.postDelayed({ scrollCatalogToTop() }, 1000L)
    }

    /**
     * Same branching as menu action 5, used without a menu to close.
     */
    fun onContinueReading() {
        if (viewModel.canGoNext()) {
            viewModel.playNextEpisode()
        } else if (viewModel.isNextLocked()) {
            viewModel.setPosition(1)
            ModuleManager.instance.getModule(VipModule::class.java).showUnlock(this, this)
        } else {
            ToastHelper.showToast(this, Localizer.getLocalizedString(60153))
        }
    }

    /**
     * Request code 10000 matches the check in `onActivityResult`; the current book id is passed
     * along.
     */
    override fun onLoginRequired() {
        ModuleManager.instance.getModule(LoginModule::class.java).startLogin(
            this, 0, 10000, Localizer.getLocalizedString(30370), viewModel.getBookId()
        )
    }

    override fun onDismissed() {

    }

    /**
     * Acts only on a successful result for request 10000. Position 0 rechecks the current episode,
     * 1 plays the next and 2 the previous. Each branch resets the position first so a later result
     * does not replay it; any other value does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (10000 == requestCode && Activity.RESULT_OK == resultCode) {
            if (viewModel.getPosition() == 0) {
                viewModel.resetPosition()
                viewModel.checkEpisodeAccess(viewModel.getBookId(), viewModel.getEpisodeId())
                return
            }
            if (viewModel.getPosition() == 1) {
                viewModel.resetPosition()
                viewModel.playNextEpisode()
                return
            }
            if (viewModel.getPosition() == 2) {
                viewModel.resetPosition()
                viewModel.playPreviousEpisode()
            }
        }
    }

    /**
     * Back closes the menu first, then the catalog, and only then leaves the screen.
     */
    override fun onBackPressed() {
        if (rootView.isMenuShown()) {
            rootView.closeMenu()
        } else if (rootView.isCatalogShown()) {
            rootView.hideCatalog()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // `isPageMode` reads `startPage` through its getter, which loads the Intent extra itself,
        // so this works before `loadArguments`.
        if (isPageMode()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        }
        MosaicView.loadBitmaps(resources)
        setContentView(LayoutIds.activityMangaBookReading)
        loadArguments()
        rootView = findViewById(ViewIds.mangaReadingHost)
        // The on-screen back button finishes directly, skipping the menu and catalog checks in
        // `onBackPressed`.
        rootView.setOnClickBack { finish() }
        val adapterList = viewModel.loadMenuItems()
        menuManager = GridLayoutManager(this, adapterList.size)
        menuAdapter = OptionAdapter(adapterList)
        menuCatalog2Manager = LinearLayoutManager(this)
        menuCatalog2RVAdapter = MangaCatalogAdapter(viewModel.getChapterList(), ::onCatalogTaped)
        rootView.setMenu(true, menuManager, menuAdapter)
        rootView.setCatalog(menuCatalog2Manager, menuCatalog2RVAdapter)

        // Playback state is reset before the observers are attached and before the first access
        // check.
        viewModel.resetPlayback()

        rootView.setSortMenu(
            menuDes = Localizer.getLocalizedString(60126),
            textSort = viewModel.getPlayButtonText(),
            onSortTap = ::onSortTaped
        )

        observeViewModel()
        rootView.getTitleTextView()?.setTextColor(Color.WHITE)
        // Starts the flow: the reading fragment appears only once `autoPlayState` emits true.
        viewModel.checkEpisodeAccess(bookId, bookChapterId)
    }

}
