/*
 * Keeps a category tab strip and a ViewPager2 in step while animating between them. Tab selections
 * move the pager, recolour the indicator, labels and container, and enlarge the selected label.
 * Pager scroll callbacks blend colours and label sizes between an anchor tab and its neighbour.
 * Scroll states recorded by onPageScrollStateChanged decide whether a selection animates, and
 * suppressAnim holds off scroll animation after a selection until the pager settles.
 */
package app.tabs.state2

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.R
import com.google.android.material.tabs.TabLayout

class TabCategoryListener(
  container: View,
  tabLayout: TabLayout,
  pager: ViewPager2,
  smoothScroll: Boolean = true,
  onTabCategoryIconNeedChange: (Int) -> Unit,
  private val useCase: TabPagerState,
) : TabPagerListener(container = container, tabLayout = tabLayout, pager = pager) {
  /**
   * Last scroll progress in thousandths of a page; reset to 0 whenever the pager settles.
   */
  private var scrollDelta = 0
  /**
   * Stays -1 until the first scroll-state change, which lets onPageScrolled ignore scrolling on
   * first load.
   */
  private var previousScrollState = -1
  private var scrollState = 0
  private var selectedPosition = 0

  // True until the first tab selection has been handled
  private var initialSelection = true

  // Skips scroll-driven tab animation until the pager settles on the selected page
  private var suppressAnim = false

  /**
   * Page the pager last rested on; transitions are animated from this tab.
   */
  private var anchorTab = 0
  private var smoothScroll = true
  /**
   * Last colour passed to onIconChange, so a repeated colour is not reported again.
   */
  private var lastColor = -1
  private var onIconChange: (Int) -> Unit = DefaultIconCallback

  init {
    this.smoothScroll = smoothScroll
    onIconChange = onTabCategoryIconNeedChange
  }

  override fun onTabReselected(tab: TabLayout.Tab?) {
    // nothing
  }

  override fun onTabSelected(tab: TabLayout.Tab?) {
    selectedPosition = tab!!.position

    // Both branches need scrollState 0, so animation runs only while the pager is idle; during a
    // drag or settle the selection only becomes the new anchor.
    val animationAllowed =
      when {
        scrollState == 0 && previousScrollState == scrollState -> true
        scrollState == 0 && previousScrollState != 0 -> true
        else -> false
      }
    val nextTextColor = useCase.getTabTextColor(selectedPosition)

    tabLayout.setSelectedTabIndicatorColor(nextTextColor)
    if (!animationAllowed) {
      anchorTab = selectedPosition
      return
    }
    // Enlarge the selected tab's label and set the colour of all labels
    tab.customView?.findViewById<TextView>(R.id.master_tabs_text)?.textSize = 21f
    setTabTextColor(nextTextColor)
    // The first selection leaves suppressAnim off; later ones suppress scroll animation while
    // setCurrentItem moves the pager, until onPageScrolled sees offset 0 at selectedPosition.
    if (initialSelection) {
      initialSelection = false
    } else {
      suppressAnim = true
    }
    updateIconColor(anchorTab, selectedPosition)
    pager.setCurrentItem(selectedPosition, smoothScroll)
    when (val newBgColor = useCase.getTabBgColor(selectedPosition)) {
      null -> container.setBackgroundColor(Color.TRANSPARENT)
      else -> container.setBackgroundColor(newBgColor)
    }
  }

  override fun onTabUnselected(tab: TabLayout.Tab?) {
    if (tab == null) return
    // Restore the label's normal text size
    tab.customView?.findViewById<TextView>(R.id.master_tabs_text)?.textSize = 15f
  }

  override fun onPageScrollStateChanged(state: Int) {
    previousScrollState = scrollState
    scrollState = state
  }

  override fun onPageScrolled(
    position: Int,
    positionOffset: Float,
    positionOffsetPixels: Int,
  ) {
    // Offset 0 means the pager rests on position, so the anchor moves there and progress restarts.
    if (positionOffset == 0f) {
      if (selectedPosition == position) {
        suppressAnim = false
      }
      // Reset layout anchoring
      anchorTab = position
      scrollDelta = 0
      return
    }
    if (suppressAnim) return
    // ignore initial screen load
    if (scrollState == 0 && previousScrollState == -1) return

    if (scrollState == 0 && previousScrollState == 0) return

    // Dragging, infer position
    // Calculate whether we are coming in or going out
    val deltaProgress = ((positionOffset * 1000)).toInt()
    when {
      (deltaProgress - scrollDelta) > 1 -> {
        scrollDelta = deltaProgress
        animateTabs(anchorTab, position, false, positionOffset)
      }

      (deltaProgress - scrollDelta) < -1 -> {
        scrollDelta = deltaProgress
        animateTabs(anchorTab, position, true, positionOffset)
      }
    }
  }

  override fun onPageSelected(position: Int) {
    tabLayout.apply {
      // Skips the call when the tab is already selected or the position has no tab.
      if (selectedTabPosition != position && position < this.tabCount) {
        selectTab(this.getTabAt(position), true)
      }
    }
  }

  fun setTabTextColor(color: Int) {
    for (index in 0..tabLayout.tabCount) {
      tabLayout.getTabAt(index)?.apply {
        customView?.findViewById<TextView>(R.id.master_tabs_text)
          ?.apply {
            this.setTextColor(color)
          }
      }
    }
  }

  private fun updateIconColor(
    from: Int,
    to: Int,
  ) {
    val nextColor = useCase.pickInvertColor(from, to)
    if (nextColor != null && nextColor != lastColor) {
      lastColor = nextColor
      onIconChange.invoke(nextColor)
    }
  }

  private fun animateTabs(
    from: Int,
    to: Int,
    comingIn: Boolean,
    offset: Float,
  ) {
    // Order the pair of tabs involved in the transition by scroll direction
    val (fromIdx, toIdx) =
      when {
        // Example: anchor 2 and position 2 give (2, 3) with rising offset and (3, 2) with falling
        // offset; when they differ, comingIn puts the larger index first.
        from == to && comingIn -> from + 1 to from
        from == to && !comingIn -> from to from + 1
        from != to && comingIn ->
          if (from > to) {
            from to to
          } else {
            to to from
          }

        from != to && !comingIn ->
          if (from > to) {
            to to from
          } else {
            from to to
          }

        else ->
          from to to
      }

    val newBg = useCase.getTabBgColor(toIdx)
    // The condition reduces to either colour being present, so the background is blended unless
    // both the target colour and the current background are absent.
    if ((newBg != null || container.background != null) && ((newBg == null && container.background != null) ||
        (newBg != null && container.background != null) ||
        (newBg != null && container.background == null))
    ) {
      container.setBackgroundColor(useCase.blendTabBgColor(fromIdx, toIdx, offset, comingIn))
    }
    val tabTxtColor = useCase.blendTabTextColor(fromIdx, toIdx, offset, comingIn)
    val (left, right) = useCase.computeSlideBounds(fromIdx, toIdx, offset, comingIn)
    tabLayout.getTabAt(fromIdx)?.customView?.findViewById<TextView>(R.id.master_tabs_text)?.apply {
      textSize = left
    }
    tabLayout.getTabAt(toIdx)?.customView?.findViewById<TextView>(R.id.master_tabs_text)?.apply {
      textSize = right
    }
    setTabTextColor(tabTxtColor)
    updateIconColor(fromIdx, toIdx)
  }

  /**
   * No-op default so onIconChange is never null; init replaces it with the constructor callback.
   */
  private object DefaultIconCallback : (Int) -> Unit {
    override fun invoke(color: Int) {
      // nothing
    }
  }
}
