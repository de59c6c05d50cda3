/*
 * Shows a preview of the gallery whose id arrives in the launching intent, with a horizontal
 * thumbnail strip, a main image and a zoom pager. onCreate finds the views, sets up the title bar,
 * thumbnail list and zoom pager, and registers observers on the MainViewModel before it asks that
 * model to load galleries. The model's loading flag fills the adapters once data arrives. Its
 * event stream chooses which image is shown and whether the overlay bars are visible. A back press
 * first closes the zoom pager and only then leaves the screen, and the Launcher companion builds
 * the intent with the same extra key that onCreate reads.
 */
package com.evsatia.module_gallery.ui.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.base.activity.PortraitActivity
import app.localization.Localizer
import app.ui.common.ImageLoader
import app.ui.common.ToastHelper
import app.ui.anim.ResultStateBinder
import app.ui.anim.ViewAnimator
import app.tabs.zoom.ThumbZoomAnimator
import app.core.common.view.util.ViewHelper
import app.modules.gallery.R
import app.gallery.state.GalleryPreviewItemState
import gallery.adapter.PreviewAdapter
import gallery.adapter.SelectableThumbnailAdapter
import app.manga.viewmodel.MainViewModel
import com.google.android.material.imageview.ShapeableImageView
import com.evsatia.bizlibrary.ui.SimpleNavBarView

class GalleryPreviewActivity : PortraitActivity() {
    /**
     * Built lazily through ViewModelProvider, so the instance is created on first access in
     * onCreate and is kept across configuration changes of this activity.
     */
    private val viewModel: MainViewModel by lazy {
        ViewModelProvider(this)[MainViewModel::class.java]
    }
    private var stateBinder = ResultStateBinder.factory()
    private var viewAnimator = ViewAnimator()

    override fun restoreState(savedInstanceState: Bundle) {

    }

    override fun initState(savedInstanceState: Bundle) {
    }

    override fun isSecureScreen(): Boolean = true
    private lateinit var adapter: SelectableThumbnailAdapter
    private lateinit var lm: LinearLayoutManager

    private lateinit var viewPager2: ViewPager2
    private lateinit var zoomVp2: PreviewAdapter
    private lateinit var zoomHelper: ThumbZoomAnimator

    private lateinit var previewImageView: ShapeableImageView
    private lateinit var previewRV: RecyclerView
    private lateinit var picZoom: ImageView

    private lateinit var titleBar: SimpleNavBarView
    private lateinit var botMenu: View

    private lateinit var loadingTipsView: View

    /**
     * True while the translucent title bar and the bottom menu are shown by toggleBars. Only
     * toggleBars flips this flag.
     */
    private var barsShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gallery_preview)
        // The gallery is selected before loadGalleries runs at the end of onCreate. A missing
        // intent or a missing extra falls back to an empty id.
        viewModel.selectGallery(intent?.getStringExtra(Localizer.str(30363)) ?: "")
        previewImageView = findViewById(R.id.gallery_simg_content)
        previewRV = findViewById(R.id.gallery_rv_thumbnail)
        picZoom = findViewById(R.id.gallery_img_zoom)
        titleBar = findViewById(R.id.gallery_snb_top_title_bar)
        botMenu = findViewById(R.id.gallery_cl_menu)
        viewPager2 = findViewById(R.id.gallery_vp2_zoom_view)
        loadingTipsView = findViewById(R.id.gallery_layout_loading_tips)
        // The loading tips view is visible from the start and is faded out only when the loading
        // observer reports true.
        viewAnimator.show(loadingTipsView)
        stateBinder.bindState(2, loadingTipsView, ::onRequestTry)
        zoomHelper = ThumbZoomAnimator(resources)
        setupTitleBar()
        setupThumbnails()
        setupZoomPager()
        // The setup methods run before the observers and before loadGalleries because
        // populateGallery and showImage use the lateinit adapters and views that these methods
        // initialise.
        observeViewModel()
        viewModel.loadGalleries()
    }

    /**
     * Returns the title bar to its opaque light look with the menu icon and hides the bottom menu.
     * onBackPressed calls this when the zoom pager closes.
     */
    fun restoreTitleBar() {
        barColor.setLightStatusBar(this)
        titleBar.background.alpha = 255
        titleBar.visibility = View.VISIBLE
        titleBar.setBackgroundColor(Color.WHITE)
        titleBar.title.setTextColor(Color.BLACK)
        titleBar.navBack.setImageResource(R.drawable.nav_back_dark)
        titleBar.navMenu.visibility = View.VISIBLE
        botMenu.visibility = View.GONE
    }

    /**
     * Switches between showing the dark translucent bars and hiding both bars. The alpha works out
     * as 0.85 * 255 = 216.75, which toInt truncates to 216.
     */
    fun toggleBars() {
        if (!barsShown) {
            barColor.setDarkStatusBar(this)
            titleBar.setBackgroundColor(resources.getColor(R.color.transparent))
            titleBar.background.alpha = (0.85 * 255).toInt()
            titleBar.title.setTextColor(Color.WHITE)
            titleBar.navMenu.visibility = View.INVISIBLE
            titleBar.navBack.setImageResource(R.drawable.nav_back_light)
            titleBar.visibility = View.VISIBLE
            botMenu.visibility = View.VISIBLE
            barsShown = true
        } else {
            titleBar.visibility = View.GONE
            botMenu.visibility = View.GONE
            barsShown = false
        }

    }

    fun setupThumbnails() {
        adapter = SelectableThumbnailAdapter()
        lm = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        previewRV.adapter = adapter
        previewRV.layoutManager = lm
        // Stays hidden until populateGallery finds a non-empty data list, so the click handler
        // below does nothing before data is loaded.
        picZoom.visibility = View.INVISIBLE
        picZoom.setOnClickListener {
            if (picZoom.visibility == View.VISIBLE) {
                titleBar.visibility = View.INVISIBLE
                // The pager jumps to the model's selected page without smooth scrolling, so the
                // open animation starts on the page that matches the main image.
                viewPager2.setCurrentItem(viewModel.selectedPage, false)
                val container: View = findViewById(R.id.gallery_detail_preview_view_container)
                zoomHelper.animateOpen(previewImageView, viewPager2, container)
            }
        }
        previewRV.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                // With five items, positions 0 to 3 get 30 px on the left and 5 px above and
                // below. Position 4 also gets 30 px on the right, so the strip ends with the same
                // spacing it starts with.
                val lp = view.layoutParams as RecyclerView.LayoutParams
                // the last thumbnail also gets a right margin
                if (lp.viewLayoutPosition == adapter.itemCount - 1) {
                    outRect.set(30, 5, 30, 5)
                } else {
                    outRect.set(30, 5, 0, 5)
                }
            }
        })
    }

    fun observeViewModel() {
        // A true value fills the adapters from the loaded data and fades out the tips view. A
        // false value rebinds the tips view with state 0 and the retry callback.
        viewModel.loading.observe(this) {
            if (it) {
                populateGallery()
                viewAnimator.fadeOut(300L, loadingTipsView)
            } else {
                stateBinder.bindState(0, loadingTipsView, ::onRequestTry)
            }
        }
        // Each event pairs a gallery id with an action code. Code 1 shows that gallery's data,
        // code 2 is ignored, code 3 toggles the bars, and any other code throws.
        viewModel.events.observe(this) { event ->
            val galleryId = event.first
            when (event.second) {
                1 -> {
                    val data = viewModel.getDataById(galleryId)
                    // When no data exists for the id, a toast is shown and the current image and
                    // pager page stay unchanged.
                    if (data == null) {
                        ToastHelper.showToast(this, Localizer.str(60125))
                    } else {
                        viewPager2.setCurrentItem(viewModel.selectedPage, false)
                        showImage(data)
                    }
                }

                2 -> {}
                3 -> toggleBars()
                else -> throw IllegalStateException()
            }
        }
    }

    fun setupTitleBar() {
        barColor.setLightStatusBar(this)
        ViewHelper.setup(titleBar)
        titleBar.title.text = ""
        titleBar.title.textSize = 15f
        titleBar.setBackgroundColor(Color.WHITE)
        titleBar.title.setTextColor(Color.BLACK)
        titleBar.navBack.setImageResource(R.drawable.nav_back_dark)
        titleBar.navMenu.visibility = View.VISIBLE
        titleBar.navMenu.setImageResource(R.drawable.ic_nav_menu)
        titleBar.setMenuAction(::onMenuClicked)
        titleBar.setBackAction(::onBackClicked)
    }

    fun setupZoomPager() {
        zoomVp2 = PreviewAdapter()
        viewPager2.adapter = zoomVp2

    }

    /**
     * This is the retry callback given to stateBinder. It reloads through the view model, which
     * then reports through the loading flag again.
     */
    private fun onRequestTry() {
        viewModel.loadGalleries()
    }

    fun showImage(item: GalleryPreviewItemState) {
        // Clears the background before loading. The original width and height are passed to the
        // loader together with the URL.
        previewImageView.background = null
        ImageLoader.loadUrlSized(
            previewImageView,
            item.url,
            item.originWidth,
            item.originHeight
        )
    }

    private fun onBackClicked() {
        onBackPressed()
    }

    private fun onMenuClicked() {
    }
    fun populateGallery(){
        // On an empty list nothing changes: the zoom button stays hidden and the title stays
        // empty. Otherwise the selection is set to the default index before the items are added,
        // and the same list also feeds the zoom pager.
        if (viewModel.getDataList().isNotEmpty()) {
            adapter.setSelectedPosition(viewModel.getDefaultIndex())
            adapter.addItems(viewModel.getDataList())
            picZoom.visibility = View.VISIBLE
            titleBar.title.text = viewModel.getGalleryInfo().title
            showImage(viewModel.getCurrentData())
            zoomVp2.addItems(viewModel.getDataList())
        }
    }

    /**
     * While the zoom pager is visible, back restores the light title bar and animates the pager
     * closed instead of finishing the activity.
     */
    override fun onBackPressed() {
        if (viewPager2.visibility == View.VISIBLE) {
            restoreTitleBar()
            zoomHelper.animateClose(previewImageView, viewPager2)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Both starters put the item id under the key returned by Localizer.str(30363), which onCreate
     * reads back. startForResult launches through the given launcher, so the caller receives the
     * result callback.
     */
    companion object Launcher {
        fun start(activity: Activity, itemId: String) {
            val i = Intent(activity, GalleryPreviewActivity::class.java)
            i.putExtra(Localizer.str(30363), itemId)
            activity.startActivity(i)
        }

        fun startForResult(fragment: Fragment, launcher: ActivityResultLauncher<Intent>, itemId: String) {
            val i = Intent(fragment.context, GalleryPreviewActivity::class.java)
            i.putExtra(Localizer.str(30363), itemId)
            launcher.launch(i)
        }
    }
}
