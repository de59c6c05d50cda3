/*
 * Shows a creator screen whose pages come from CreatorPagerAdapter in a ViewPager2 paired with a
 * TabLayout. initViews sets the adapter, adds tabs and attaches a TabLayoutMediator that titles
 * each tab from CreatorPagerAdapter.getTitles() by position. It also turns off swiping and reports
 * tab changes to EventTracker: 1 for the first tab at start and for each newly selected tab, 0 for
 * each tab left.
 */
package com.evsatia.module_me.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.localization.Localizer
import app.base.activity.PortraitActivity
import app.zip.EventTracker
import app.project.me.R
import creator.tabs.CreatorPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class CreatorCenterActivity : PortraitActivity() {
    private var viewPager: ViewPager2? = null
    private var tabLayout: TabLayout? = null
    private var pagerAdapter: CreatorPagerAdapter? = null
    override fun onPreCreate(savedInstanceState: Bundle) {

    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
    }

    override fun isSecureScreen(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.me_activity_creator_center)
        initViews()
    }

    private fun initViews() {
        findViewById<View>(R.id.me_creator_iv_back).setOnClickListener(View.OnClickListener {
            finish()
        })
        findViewById<TextView>(R.id.me_creator_tv_title).setText(Localizer.getLocalizedString(60200))
        this.viewPager = findViewById<ViewPager2?>(R.id.me_creator_vp2)
        this.tabLayout = findViewById<TabLayout?>(R.id.me_creator_tab_layout)
        this.pagerAdapter = CreatorPagerAdapter(this)
        this.viewPager?.setAdapter(pagerAdapter)
        tabLayout?.removeAllTabs()
        val roamIds = CreatorPagerAdapter.getRoamIds()
        // size is the last index of roamIds; an empty list gives -1, and no tabs are added here.
        val size = roamIds.size - 1
        // one tab for each page
        if (size >= 0) {
            var index = 0

            // Adds one tab per roamIds entry: with 3 ids, size is 2, and index takes the values 1,
            // 2 and 3, adding a tab each time and stopping once 3 > 2.
            while (true) {
                ++index
                val tab = tabLayout?.newTab()
                if (tab != null) {
                    tabLayout?.addTab(tab)
                }

                if (index > size) {
                    break
                }
            }
        }
        // attach fills the tabs from the pager adapter's item count, titling each through
        // getTitles at its position, so that list needs an entry for every page.
        TabLayoutMediator(tabLayout!!, viewPager!!,
            TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int ->
                tab.setText(CreatorPagerAdapter.getTitles().get(position))
            }).attach()

        viewPager?.setFadingEdgeLength(0)
        viewPager?.setHorizontalFadingEdgeEnabled(false)
        // Pages change only through tab taps, not swipes.
        viewPager!!.setUserInputEnabled(false)
        // Throws if the adapter has no pages, since tab 0 must exist.
        var firstTab = tabLayout!!.getTabAt(0)!!
        EventTracker.track(firstTab, 1)
        tabLayout!!.addOnTabSelectedListener(TabSelectionListener())
    }

    /**
     * Reselecting a tab is not tracked.
     */
    private class TabSelectionListener : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {

        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            EventTracker.track(tab!!, 1)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            EventTracker.track(tab!!, 0)
        }
    }
}
