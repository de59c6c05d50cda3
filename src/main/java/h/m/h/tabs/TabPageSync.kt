/*
 * Keeps a TabLayout and a ViewPager2 in step: choosing a tab scrolls the pager, and a selected
 * page selects its tab. The selected tab's title is rebuilt in bold and the deselected one in
 * normal type. onPageScrollStateChanged records the scroll states, and onTabSelected moves the
 * pager only while it is idle, so a mid-swipe tab change starts no second scroll.
 */
package h.m.h.tabs

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.tabs.state2.TabPagerListener
import com.google.android.material.tabs.TabLayout

/** Two-way synchronization between a TabLayout and its ViewPager2.  */
class TabPageSync(container: View, tabLayout: TabLayout, pager2: ViewPager2) : TabPagerListener(container, tabLayout, pager2) {
    private var scrollState: Int = 0
    private var previousScrollState: Int = -1
    private var suppressSelect = false

    private var targetTab = 0

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onTabSelected(tab: TabLayout.Tab?) {
        this.targetTab = tab!!.position
        applyTabTitleStyle(tab, Typeface.BOLD)
        // Both branches require an idle pager, and the previousScrollState terms cancel, so the
        // test is just scrollState == SCROLL_STATE_IDLE.
        if (this.scrollState == ViewPager2.SCROLL_STATE_IDLE && this.previousScrollState == this.scrollState ||
            this.scrollState == ViewPager2.SCROLL_STATE_IDLE && this.previousScrollState != this.scrollState
        ) {
            this.suppressSelect = true
            pager.setCurrentItem(this.targetTab, true)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        if (tab != null) applyTabTitleStyle(tab, Typeface.NORMAL)
    }

    override fun onPageScrollStateChanged(state: Int) {
        this.previousScrollState = this.scrollState
        this.scrollState = state
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (positionOffset == 0.0f) {
            // Reaching the target page at zero offset clears suppressSelect, which onTabSelected
            // set when it started the scroll.
            if (this.targetTab == position) this.suppressSelect = false
            return
        }
        if (this.suppressSelect) return
    }

    override fun onPageSelected(position: Int) {
        val tabs = tabLayout
        // Skips reselecting the current tab and ignores pages beyond the tab count.
        if (tabs.selectedTabPosition != position && position < tabs.tabCount) {
            tabs.selectTab(tabs.getTabAt(position), true)
        }
    }

    private fun applyTabTitleStyle(tab: TabLayout.Tab, stypeface: Int) {
        val origin = tab.text.toString().trim()
        val ss = SpannableString(origin)
        // The span covers the trimmed title, so leading and trailing spaces are dropped from the
        // tab text.
        ss.setSpan(StyleSpan(stypeface), 0, origin.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        tab.setText(ss)
    }
}
