/*
 * Shows one manga book's detail page: a collapsing header with cover, title, description, creator
 * and browse stats, a horizontal category strip, a chapter catalog list, and favorite and continue
 * buttons. initViews binds the views, registers observers on the catalog view model and then asks
 * it to load the book named by the intent extra. The read-state observer fills the header, and the
 * loading-state observer builds the catalog adapter once. Header scrolling restyles the nav bar
 * through onOffsetChanged. Opening the reader goes through openReader, which opens the login
 * module when the view model refuses, and retries after a successful payment result.
 */
package com.evsatia.module_manga.ui.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.evsatia.bizlibrary.ui.RoamBrowserInfoView
import com.evsatia.bizlibrary.ui.RoamCreatorInfoView
import com.evsatia.bizlibrary.ui.SimpleNavBarView
import app.base.activity.PortraitActivity
import app.module.ModuleManager
import app.localization.Localizer
import app.ui.common.ImageLoader
import app.ui.common.ToastHelper
import app.dialogs.InflatedPopup
import app.ui.anim.ResultStateBinder
import app.ui.anim.ViewAnimator
import app.core.common.view.util.ViewHelper
import app.permission.PermissionCallback
import app.ids.group2.LayoutIds
import com.evsatia.module_manga.MenuIds
import app.ids.group2.ReaderConstants
import app.ids.group2.ViewIds
import manga.book.state.BookState
import manga.book.state.MangaBookCatalogState
import app.text.font.FontDownloader
import manga.adapter.MangaCatalogAdapter
import manga.adapter.MangaCategoryListAdapter
import app.reader.menu.MangaCatalogViewModel
import com.evsatia.service.LoginModule
import com.evsatia.service.PageStateListener
import com.evsatia.service.PaymentModule

/**
 * Acts as its own listener for header offset changes, clicks on the sort, favorite and continue
 * views, popup menu items, and the page-state callbacks it is handed to the login module as.
 */
class MangaBookActivity : PortraitActivity(), AppBarLayout.OnOffsetChangedListener,
    View.OnClickListener, PopupMenu.OnMenuItemClickListener, PageStateListener {
    /**
     * PageStateListener callback that opens payment with request code 10000, the same code
     * onActivityResult checks before calling openReader again.
     */
    override fun requestAction() {
        ModuleManager.getInstance().getModule(PaymentModule::class.java).openPayment(this, 0, 10000,
            Localizer.getLocalizedString(30370), viewModel.bookId)
    }

    // 滑动渐变
    private lateinit var appBarLayoutHead: AppBarLayout
    private lateinit var toolbar: Toolbar
    private lateinit var imgHeadBG: ImageView

    // 导航条
    private lateinit var navBarView: SimpleNavBarView

    /**
     * rvCatalog lists chapters vertically; rvCategory is the horizontal category strip, given a
     * new adapter on each read-state emission.
     */
    private lateinit var rvCatalog: RecyclerView
    private lateinit var rvCategory: RecyclerView

    /**
     * Chapter header row holding the sort controls; its height is subtracted in onOffsetChanged
     * when computing the fade range.
     */
    private lateinit var layoutChapterParent: ConstraintLayout

    private lateinit var rbCreatorView: RoamCreatorInfoView
    private lateinit var rbBrowserView: RoamBrowserInfoView
    private lateinit var tvTitle: TextView
    private lateinit var tvDes: TextView

    /**
     * Bottom bar holding the favorite and continue buttons, invisible until showCatalogViews runs.
     */
    private lateinit var layoutBotContinue: ConstraintLayout

    private lateinit var layoutFav: ConstraintLayout
    private lateinit var layoutContinue: ConstraintLayout

    /*loading*/
    private val stateViewHelper: ResultStateBinder = ResultStateBinder.create()
    /**
     * Placeholder swapped with rvCatalog: shown alone at start by initLoadingViews, cross-faded
     * away by showCatalogViews.
     */
    private lateinit var catalogLoadingRootView: View

    private lateinit var imgSort: ImageView
    private lateinit var tvSortMethod: TextView
    private lateinit var tvSortHead: TextView

    /*动画*/
    private val animatorHelper = ViewAnimator()

    override fun onSaveState(savedInstanceState: Bundle) {

    }

    override fun onRestoreState(savedInstanceState: Bundle) {

    }

    override fun isSecureScreen(): Boolean {
        return true
    }

    /**
     * Each time the activity resumes again, the favorite and continue buttons are rebound and the
     * catalog position re-applied from the view model's current state.
     */
    override fun onResumeAgain() {
        super.onResumeAgain()
        bindFavButton()
        bindContinueButton()
        scrollToCatalog(true)
    }

    override fun onEmpty() {

    }


    /**
     * Created on first access; ViewModelProvider returns the same instance for this activity
     * across configuration changes.
     */
    private val viewModel: MangaCatalogViewModel by lazy {
        ViewModelProvider(this).get(MangaCatalogViewModel::class.java)
    }
    /**
     * Null until the first loading-state emission; the loading observer uses that null check to
     * build the adapter only once.
     */
    private var adapter: MangaCatalogAdapter? = null
    private lateinit var categoryAdapter: MangaCategoryListAdapter
    private var m_menu: InflatedPopup? = null // popup menu of the nav bar's menu button


    /**
     * When the view model reports the same book selected, progress is saved, an episode event
     * posted and the reader started at selectedIndex; otherwise the login module is opened with
     * this activity as its PageStateListener, whose requestAction opens payment that leads back
     * here through onActivityResult.
     */
    private fun openReader() {
        if (viewModel.isSameBookSelected()) {
            viewModel.saveReadProgress()
            viewModel.postEpisodeEvent(viewModel.bookId, viewModel.episodeTitle)
            MangaBookReadingActivity.start(
                this,
                viewModel.bookId,
                viewModel.episodeTitle,
                viewModel.selectedIndex
            )
        } else {
            ModuleManager.getInstance().getModule(LoginModule::class.java).openLogin(this, this)
        }
    }

    private fun initLoadingViews() {
        // Binds retry to the loading view and shows it in place of the catalog; sort controls, the
        // bottom bar and the info views stay invisible until showCatalogViews and showInfoViews
        // reveal them.
        stateViewHelper.bindState(2, catalogLoadingRootView, ::retry)
        animatorHelper.showOnly(catalogLoadingRootView, rvCatalog)

        tvSortHead.visibility = View.INVISIBLE
        imgSort.visibility = View.INVISIBLE
        tvSortMethod.visibility = View.INVISIBLE

        layoutBotContinue.visibility = View.INVISIBLE
        rbCreatorView.visibility = View.INVISIBLE
        rbBrowserView.visibility = View.INVISIBLE
    }

    private fun bindBrowserInfo(book: BookState) {
        rbBrowserView.setEndText(viewModel.getTabLabel(book.updateStatus))
        rbBrowserView.setEpisodeText(book.episodeCount.toString())
        rbBrowserView.setViewText(book.viewCount)
        rbBrowserView.hideSubscribe()
    }

    private fun bindCreatorInfo(book: BookState) {
        rbCreatorView.setCreatorInfo(
            book.authorHeadUrl,
            book.authorName
        )
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // Each restyle step below is gated by a view model update call and runs only when that
        // call returns true; this first gate ends the whole method otherwise.
        if (!viewModel.updateLastPosition(verticalOffset)) {
            return
        }
        val display = appBarLayoutHead.height
        val visibleSpace =
            display - navBarView.height
        // totalSpace is the scroll range over which the nav bar fades: header height minus nav bar
        // and chapter row heights.
        val totalSpace = visibleSpace - layoutChapterParent.height
        val offset = -verticalOffset
        if (verticalOffset == 0) {
            // Fully expanded
            if (viewModel.updateLastCount(null)) {
                navBarView.background = null
                barColor.setLightStatusBar(this)
                navBarView.navBack.setImageResource(ReaderConstants.iconBackLight)
                navBarView.navMenu.setImageResource(ReaderConstants.iconMenuLight)
            }
            if (viewModel.updateLastLabel("")) {
                navBarView.title.text = ""
            }
        } else {
            if (viewModel.updateLastCount(-1)) {
                navBarView.setBackgroundColor(Color.WHITE)
                barColor.setDarkStatusBar(this)
                navBarView.navBack.setImageResource(ReaderConstants.iconBackDark)
                navBarView.navMenu.setImageResource(ReaderConstants.iconMenuDark)
            }
            // Alpha grows linearly with scroll distance, e.g. offset 100 over totalSpace 400 gives
            // (255 * 100 / 400).toInt() = 63.
            val alpha = (255f * offset / totalSpace).toInt()
            if (viewModel.updateLastLabel(viewModel.episodeId)) {
                navBarView.title.text = viewModel.episodeId
            }
            // The expanded branch sets the background to null and only setBackgroundColor gives it
            // a drawable again, so the alpha is applied only after the collapsed styling has run.
            if (navBarView.background != null) {
                navBarView.background.alpha = alpha
            }
        }
    }

    /**
     * Reads the book id under the same localized key that start and launch write it with.
     */
    private val mangaId: String
        get() = intent.getStringExtra(Localizer.getLocalizedString(30389)) ?: ""


    private fun bindSortTexts() {
        with(layoutChapterParent) {
            tvSortHead.text = Localizer.getLocalizedString(60126)
            tvSortMethod.text = Localizer.getLocalizedString(60127)
        }
    }

    private fun observeViewModel() {

        // Does nothing until currentItem is non-null; then it fills the header, rebuilds the
        // category strip and asks the view model to observe read state.
        viewModel.readStateLive.observe(this, Observer<Boolean?> {
            val book = viewModel.currentItem
            if (book != null) {
                showInfoViews()
                ImageLoader.loadUrlWithPlaceholder(
                    imgHeadBG,
                    book.host + book.coverUri,
                    book.coverWHPair.first,
                    book.coverWHPair.second
                )
                // Multiplying with gray darkens every pixel of the cover image.
                imgHeadBG.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY)
                tvTitle.text = if (TextUtils.isEmpty(book.bookName)) Localizer.getLocalizedString(60132) else book.bookName
                tvDes.text = book.bookDes

                bindCreatorInfo(book)
                bindBrowserInfo(book)
                bindFavButton()
                bindContinueButton()

                // The popup is inflated on first tap and reused afterwards; its first item gets a
                // localized title and clicks go to onMenuItemClick.
                navBarView.setMenuAction {
                    if (m_menu == null) {
                        m_menu = InflatedPopup(this, navBarView.navMenu, MenuIds.resId)
                        m_menu!!.menu.getItem(0)
                            .setTitle(Localizer.getLocalizedString(60019))
                        m_menu!!.setOnMenuItemClickListener(this)
                    }
                    m_menu!!.show()
                }


                // Each emission builds a new adapter from a mutable copy of catalogItems,
                // replacing the previous one.
                categoryAdapter = MangaCategoryListAdapter(viewModel.catalogItems.toMutableList())
                rvCategory.adapter = categoryAdapter
                rvCategory.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

                viewModel.observeReadState()
            }
        })

        viewModel.loadingStateLive.observe(this,
            Observer<Boolean?> {
                // Only the first emission builds the catalog; later ones return here because
                // adapter is already set.
                if (adapter != null) {
                    return@Observer
                }
                viewModel.refreshTab()
                showCatalogViews()
                adapter = MangaCatalogAdapter(viewModel.items, ::onCatalogTaped)
                // The adapter field is assigned before scrollToCatalog so that its restoreState
                // and notify calls reach it.
                adapter!!.restoreState(viewModel.advanceTab(), viewModel.storeTabIndex)
                rvCatalog.adapter = adapter
                rvCatalog.layoutManager = LinearLayoutManager(this)
                scrollToCatalog(true)
            })
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViews() {
        appBarLayoutHead = findViewById(ViewIds.ablMangaBookHead)
        val collapsingToolbarLayout: CollapsingToolbarLayout = findViewById(ViewIds.ctblMangaBookHead)
        imgHeadBG = findViewById(ViewIds.imgMangaBookBg)
        toolbar = findViewById(ViewIds.tbMangaBookToolBar)
        navBarView = findViewById(ViewIds.snbMangaBookToolBar)
        rvCatalog = findViewById(ViewIds.mangaBookCatalogList)
        rvCategory = findViewById(ViewIds.rvMangaBookCategory)
        tvTitle = findViewById(ViewIds.tvMangaBookTitle)
        tvDes = findViewById(ViewIds.tvMangaBookDes)
        rbCreatorView = findViewById(ViewIds.tcivMangaCreator)
        rbBrowserView = findViewById(ViewIds.rbivMangaBookDesHot)
        layoutChapterParent = findViewById(ViewIds.layoutMangaBookHead)
        imgSort = findViewById(ViewIds.imgMangaBookHeadSort)
        tvSortMethod = findViewById(ViewIds.tvMangaBookHeadSort)
        tvSortHead = findViewById(ViewIds.tvMangaBookHeadChapter)
        layoutBotContinue = findViewById(ViewIds.bookDetailBotContinue)
        layoutFav = findViewById(ViewIds.bizLayoutLayoutItem2)
        layoutContinue = findViewById(ViewIds.bizLayoutLayoutItem1)
        catalogLoadingRootView = findViewById(ViewIds.mangaBookCatalog_loading)

        initLoadingViews()
        bindSortTexts()
        rvCategory.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                // Kotlin indexed assignment calls Rect.set(10, 0, 10, 0): 10 px left and right of
                // each category item, so neighbours sit 20 px apart.
                outRect[10, 0, 10] = 0
            }
        })

        // Every titleLive emission opens the reader; the label value itself is ignored.
        viewModel.titleLive.observe(this, { readLabel: String? ->
            openReader()
        })

        ViewHelper.setup(navBarView)

        appBarLayoutHead.addOnOffsetChangedListener(this)
        imgSort.setOnClickListener(this)
        tvSortMethod.setOnClickListener(this)
        layoutFav.setOnClickListener(this)
        layoutContinue.setOnClickListener(this)
        navBarView.setBackAction({ finish() })
        // Toolbar touches are forwarded to the nav bar; returning false leaves the event
        // unconsumed by the toolbar.
        toolbar.setOnTouchListener { _, event ->
            navBarView.dispatchTouchEvent(event)
            false
        }

        // Observers are attached before the book id is set and loading starts, so emissions
        // triggered by loadCatalog reach them.
        observeViewModel()

        FontDownloader.getInstance().init(this, 6)

        viewModel.updateBookId(mangaId)
        viewModel.loadCatalog()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 10000 matches the request code requestAction passes to openPayment; only a RESULT_OK
        // result retries openReader.
        if (10000 == requestCode && Activity.RESULT_OK == resultCode) {
            openReader()
        }
    }

    override fun onClick(v: View?) {
        // Sort clicks reverse the catalog and fall through to onSortChanged; favorite clicks
        // toggle without refreshing; continue clicks open the reader, mark read and return; any
        // other view is ignored.
        val refresh: Boolean = if (v == imgSort || v == tvSortMethod) {
            adapter?.reverseOrder()
            viewModel.refreshTab()
            true
        } else if (v == layoutFav) {
            toggleFavorite()
            false
        } else if (v == layoutContinue) {
            openReader()
            viewModel.markRead()
            return
        } else {
            return
        }
        if (refresh) {
            onSortChanged()
        }
    }

    private fun onSortChanged() {
        // Puts the view model's readLabel in the sort text, then scrolls with refresh false, which
        // targets position 0.
        layoutChapterParent.findViewById<TextView>(ViewIds.tvMangaBookHeadSort).text = viewModel.readLabel
        scrollToCatalog(false)
    }

    private fun onCatalogTaped(i: Int, book: MangaBookCatalogState) {
        viewModel.onBookCatalogItemSelected(i, book)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.activityMangaBook)

        initViews()
    }

    /**
     *
     * < ==== 收藏 ==== >
     */
    private fun toggleFavorite() {
        viewModel.toggleFavorite()
        viewModel.postBookEvent(viewModel.bookId, viewModel.canReadFree)
        // The toast text is chosen from canReadFree as it stands after the toggle.
        ToastHelper.showToast(this, Localizer.getLocalizedString(if (viewModel.canReadFree) 60149 else 60150))
        bindFavButton()
    }

    private fun scrollToCatalog(refresh: Boolean) {
        // Target position is advanceTab() when refreshing, otherwise 0; the scroll itself is
        // posted to run 1000 ms later.
        val tab = if (refresh) viewModel.advanceTab() else 0
        adapter?.restoreState(viewModel.advanceTab(), viewModel.storeTabIndex)
        adapter?.notifyDataSetChanged()
        rvCatalog.postDelayed({ rvCatalog.scrollToPosition(tab) }, 1000)
    }

    private fun bindContinueButton() {
        val textView = layoutContinue.findViewById<TextView>(ViewIds.tvContinue)
        val label: String
        // When isEditable, the button is unselected and shows a localized prefix followed by the
        // episode title; otherwise it is selected and shows a fixed localized label.
        if (viewModel.isEditable) {
            layoutContinue.setSelected(false)
            label =
                Localizer.getLocalizedString(60128) + " " + viewModel.episodeTitle
        } else {
            layoutContinue.setSelected(true)
            label = Localizer.getLocalizedString(60129)
        }
        textView.text = label
    }

    private fun bindFavButton() {
        layoutFav.findViewById<ImageView>(ViewIds.imgFav)
            .setImageResource(viewModel.getStatusRes(viewModel.canReadFree))
        layoutFav.findViewById<TextView>(ViewIds.tvFav)
            .setText(Localizer.getLocalizedString(60130))
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // A null item is reported unhandled; every non-null item is reported handled, including
        // ones other than menuItemAction.
        if (item == null) {
            return false
        }
        if (item.getItemId() == ViewIds.menuItemAction) {
            ModuleManager.getInstance().getModule(PermissionCallback::class.java).onPermissionResult(this, viewModel.bookId, 0)
        }
        return true
    }


    private fun retry() {
    }

    private fun showInfoViews() {
        rbCreatorView.visibility = View.VISIBLE
        rbBrowserView.visibility = View.VISIBLE
    }

    private fun showCatalogViews() {
        // Cross-fades from the loading view to the catalog, then reveals the bottom bar and the
        // sort controls hidden by initLoadingViews.
        animatorHelper.crossFade(100, 100, catalogLoadingRootView, rvCatalog)
        layoutBotContinue.visibility = View.VISIBLE
        tvSortHead.visibility = View.VISIBLE
        imgSort.visibility = View.VISIBLE
        tvSortMethod.visibility = View.VISIBLE
    }

    companion object {
        /**
         * Plain start with no result expected by the caller.
         */
        fun start(context: Activity, id: String) {
            val intent = Intent(context, MangaBookActivity::class.java)
            intent.putExtra(Localizer.getLocalizedString(30389), id)
            context.startActivity(intent)
        }

        /**
         * Starts through the caller's launcher so its registered callback receives the result; the
         * id goes under the same key as in start.
         */
        fun launch(fragment: Fragment, launcher: ActivityResultLauncher<Intent>, id: String) {
            val intent = Intent(fragment.context, MangaBookActivity::class.java)
            intent.putExtra(Localizer.getLocalizedString(30389), id)
            launcher.launch(intent)
        }
    }

}
