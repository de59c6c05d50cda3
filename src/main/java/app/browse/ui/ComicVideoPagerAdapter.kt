/*
 * Feeds a ViewPager2 with a comic favourites page and a video favourites page, and builds a new
 * fragment each time the pager asks for one. Each position becomes a tab id through the
 * companion's shared list, and that id picks a factory lambda.
 */
package app.browse.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.evsatia.module_me.ui.fragment.favor.ComicFavorFragment
import com.evsatia.module_me.ui.fragment.favor.VideoFavorFragment

class ComicVideoPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    companion object ComicVideoTabsCompanion {
        private val tabIds: MutableList<Int> = arrayListOf()
        fun getTabIds(): List<Int> {
            if (tabIds.isEmpty()) {
                tabIds.add(0)
                tabIds.add(1)
                tabIds.add(2)
            }
            return tabIds
        }
    }

    private val fragmentFactories: Map<Int, () -> Fragment> =
        mapOf(
            0 to { ComicFavorFragment() },
            1 to { VideoFavorFragment() }
        )

    override fun getItemCount(): Int {
        // Counts the factories rather than the tab ids, so the pager only asks for positions 0 and
        // 1.
        return fragmentFactories.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragmentFactories[getTabIds()[position]]?.invoke() ?: throw IndexOutOfBoundsException()
    }

}
