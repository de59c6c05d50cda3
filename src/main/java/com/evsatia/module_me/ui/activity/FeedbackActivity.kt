/*
 * Shows a tabbed feedback screen whose pages come from FeedbackReplyPagerAdapter, with a red dot
 * that follows viewModel.isFeedbackEnabled. onCreate binds the lateinit views before initListeners
 * and observeViewModel use them. The dot is refreshed in initView, whenever resultData emits true,
 * and in onResumeAgain. Every touch reaching the activity is first passed to the registered
 * TouchListeners.
 */
package com.evsatia.module_me.ui.activity

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.base.activity.PortraitActivity
import app.browse.ui.FeedbackReplyPagerAdapter
import app.localization.Localizer
import com.evsatia.module_me.R
import app.me.viewmodel.FeedbackResultViewModel
import com.google.android.material.tabs.TabLayoutMediator
import app.zip.ActivityInjector
import app.zip.EventTracker
import com.google.android.material.tabs.TabLayout

class FeedbackActivity : PortraitActivity() {

    /**
     * Called in registration order; a listener added twice runs twice, and removeTouchListener
     * drops only its first occurrence.
     */
    private var touchListeners = mutableListOf<TouchListener>()

    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvRedDot: TextView
    private lateinit var mTabLayout: TabLayout
    private lateinit var mViewPager2: ViewPager2

    /**
     * Created lazily on first use, which is initView reading isFeedbackEnabled.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(FeedbackResultViewModel::class.java)
    }

    override fun onPreInit(savedInstanceState: Bundle) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityInjector.inject(this)
        setContentView(R.layout.me_activity_feedback)

        initView()
        initListeners()
        observeViewModel()
    }

    override fun onPostInit(savedInstanceState: Bundle) {
    }

    override fun loadData() {
        super.loadData()
        // The result arrives later through resultData, whose observer refreshes the dot.
        viewModel.fetchFeedbackResult()
    }

    override fun onResumeAgain() {
        super.onResumeAgain()
        tvRedDot.visibility = if (viewModel.isFeedbackEnabled) View.VISIBLE else View.GONE
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // onTouch2's return value is ignored, so listeners cannot consume an event and super
        // always dispatches it.
        touchListeners.forEach { it.onTouch2(ev!!) }
        return super.dispatchTouchEvent(ev)
    }

    private fun initView() {
        ivBack = findViewById(R.id.me_activity_iv_back)
        tvTitle = findViewById(R.id.me_activity_tv_title)
        tvTitle.text = Localizer.getLocalizedString(60202)
        tvRedDot = findViewById(R.id.me_activity_feedback_red_dot)
        mTabLayout = findViewById(R.id.me_activity_feedback_tabLayout)
        mViewPager2 = findViewById(R.id.me_activity_feedback_vp2)
        mViewPager2.adapter = FeedbackReplyPagerAdapter(this)
        // Swiping is off, so pages change only through tab selection.
        mViewPager2.isUserInputEnabled = false
        // autoRefresh is false, so tabs are not rebuilt if the adapter's data changes later.
        TabLayoutMediator(mTabLayout, mViewPager2, false) { tab, position ->
            tab.text = getTabTitle(position)
        }.attach()
        // mark the first tab as selected
        EventTracker.track(mTabLayout.getTabAt(0)!!, 1)
        tvRedDot.visibility = if (viewModel.isFeedbackEnabled) View.VISIBLE else View.GONE
    }

    private fun initListeners() {
        ivBack.setOnClickListener {
            onBackPressed()
        }
        // Added after attach has already selected tab 0, so that first selection never reaches
        // this listener; initView tracks it by hand instead.
        mTabLayout.addOnTabSelectedListener(TabSelectionListener())
    }

    private fun observeViewModel() {
        viewModel.resultData.observe(this) {
            // A false result leaves the dot as it was.
            if (it) {
                tvRedDot.visibility = if (viewModel.isFeedbackEnabled) View.VISIBLE else View.GONE
            }
        }
    }

    fun addTouchListener(listener: TouchListener) {
        touchListeners.add(listener)
    }

    fun removeTouchListener(listener: TouchListener) {
        touchListeners.remove(listener)
    }

    interface TouchListener {
        fun onTouch2(event: MotionEvent): Boolean
    }

    override fun isSecureScreen(): Boolean {
        return false
    }

    private fun getTabTitle(position: Int): String {
        // Titles follow the adapter's id list rather than the position; if getTabIds() were [1,
        // 0], position 0 would show string 60184. Any id other than 0 or 1 throws.
        when (FeedbackReplyPagerAdapter.getTabIds()[position]) {
            0 -> return Localizer.getLocalizedString(60202)
            1 -> return Localizer.getLocalizedString(60184)
            else -> {
                throw IndexOutOfBoundsException()
            }
        }
    }

    // 1 marks a tab as selected, 0 as unselected
    class TabSelectionListener : TabLayout.OnTabSelectedListener {

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            EventTracker.track(tab!!, 0)
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            EventTracker.track(tab!!, 1)
        }

        /**
         * Reselecting a tab sends no event.
         */
        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

    }
}
