/*
 * Hosts a ViewPager2 whose pages come from TabPagerAdapter and whose tab icons are picked from the
 * adapter's tab id list. It wires the pager to PurchaseViewModel. onCreate injects, sets the
 * layout and builds the pager, which also starts the view model's goods and status requests. Only
 * then does it observe the success and refresh LiveData, which open the update and notice dialogs
 * when they emit true. Leaving takes two back presses within 1500 ms.
 */
package com.evsatia.roambox

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.base.activity.PortraitActivity
import app.dialogs.UpdateDialog
import app.pages.NoticeDialog
import app.notice.data.NoticeRepository
import app.localization.Localizer
import app.home.PurchaseViewModel
import app.home.TabPagerAdapter
import app.zip.ActivityInjector

class MainActivity : PortraitActivity() {

    private lateinit var viewPager: ViewPager2
    private lateinit var tabLayout: TabLayout
    private lateinit var adapter: TabPagerAdapter
    private lateinit var updateDialog: UpdateDialog
    private lateinit var noticeDialog: NoticeDialog
    /**
     * Time of the last back press that showed the toast. Starting at 0 puts the first press far
     * outside the 1500 ms window, so the first press always only shows the toast.
     */
    private var lastBackPressTime = 0L

    private val viewModel: PurchaseViewModel by lazy {
        ViewModelProvider(this).get(PurchaseViewModel::class.java)
    }

    override fun onRestoreState(savedInstanceState: Bundle) {}
    override fun isSecureScreen() = true
    override fun onSaveState(savedInstanceState: Bundle) {}

    override fun initData() {
        super.initData()
        viewModel.showPage(this)
    }

    /**
     * Maps the adapter's tab id at this position, not the position itself. For example, if
     * tabIds[3] is 999, tab 3 gets selector_app_main_me. Any id other than 0, 1, 2 or 999 throws.
     */
    private fun getTabIcon(position: Int): Int {
        return when (TabPagerAdapter.tabIds[position]) {
            0 -> R.drawable.selector_app_main_manga
            1 -> R.drawable.selector_app_main_gallery
            2 -> R.drawable.selector_app_main_video
            999 -> R.drawable.selector_app_main_me
            else -> throw IndexOutOfBoundsException()
        }
    }

    private fun observeViewModel() {
        viewModel.success.observe(this) { showUpdateDialog(it) }
        viewModel.refresh.observe(this) { showNoticeDialog(it) }
    }

    private fun showUpdateDialog(isShow: Boolean) {
        if (!isShow) return
        // Each true emission builds a new dialog from the current purchaseGoods and replaces the
        // stored reference.
        updateDialog = UpdateDialog(this, viewModel.purchaseGoods).also { it.show() }
    }

    private fun showNoticeDialog(isShow: Boolean) {
        if (!isShow) return
        val notices = NoticeRepository.getInstance().notices
        // A true signal with a null or empty notice list shows nothing.
        if (notices.isNullOrEmpty()) return
        noticeDialog = NoticeDialog(this, notices)
        noticeDialog.show()
    }

    private fun initViews() {
        viewPager = findViewById(R.id.app_activity_view_page2_main)
        tabLayout = findViewById(R.id.app_activity_tab_layout_tab)

        // Keeps up to five pages on each side of the current one alive instead of recreating them.
        viewPager.offscreenPageLimit = 5
        // Swiping is off, so only tab taps change the page.
        viewPager.setUserInputEnabled(false)
        // The pager's inner RecyclerView, reached as its first child, gets no overscroll effect.
        // The safe cast skips this if that child is not a RecyclerView.
        viewPager.setFadingEdgeLength(0)
        viewPager.setHorizontalFadingEdgeEnabled(false)
        (viewPager.getChildAt(0) as? RecyclerView)?.setOverScrollMode(
            View.OVER_SCROLL_NEVER
        )

        adapter = TabPagerAdapter(this)
        viewPager.adapter = adapter
        // With autoRefresh and smoothScroll both false, tabs are not rebuilt when the adapter's
        // data changes, and a tab tap jumps to its page without animation.
        TabLayoutMediator(tabLayout, viewPager, false, false) { tab, position ->
            bindTab(tab, position)
        }.attach()

        viewModel.checkGoodsAvailability(this)
        viewModel.loadGoods()
        viewModel.refreshStatus()
    }

    private fun bindTab(tab: TabLayout.Tab, position: Int) {
        tab.setIcon(getTabIcon(position))
    }

    override fun onBackPressed() {
        // Example: a press at 10000 ms shows the toast and stores 10000. A press at 11200 (1200 ms
        // later) runs the default back handling and kills the process. A press at 12000 (2000 ms
        // later) would show the toast again.
        if (System.currentTimeMillis() - lastBackPressTime <= 1500L) {
            super.onBackPressed()
            android.os.Process.killProcess(android.os.Process.myPid())
        } else {
            Toast.makeText(
                this,
                Localizer.instance.getLocalizedString(60002),
                Toast.LENGTH_SHORT
            ).show()
            lastBackPressTime = System.currentTimeMillis()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityInjector.instance.inject(this)
        setContentView(R.layout.activity_main)

        initViews()
        observeViewModel()
    }
}
