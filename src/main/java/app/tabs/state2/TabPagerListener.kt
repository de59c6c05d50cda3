/*
 * Combines a ViewPager2 page callback with a TabLayout selection listener, exposing the container,
 * tab strip and pager to subclasses.
 */
package app.tabs.state2

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

abstract class TabPagerListener(
  val container: View,
  val tabLayout: TabLayout,
  val pager: ViewPager2,
) : ViewPager2.OnPageChangeCallback(), TabLayout.OnTabSelectedListener
