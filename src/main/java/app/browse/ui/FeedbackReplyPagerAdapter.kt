/*
 * Feeds a ViewPager2 with a feedback page and a reply page, and builds a new fragment each time
 * one is requested. A position is mapped to a tab id by the companion's list, and that id picks
 * the factory.
 */
package app.browse.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.evsatia.module_me.ui.fragment.FeedbackFragment
import com.evsatia.module_me.ui.fragment.ReplyFragment

class FeedbackReplyPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    companion object FeedbackTabsCompanion {
        private val tabIds: MutableList<Int> = arrayListOf()
        /**
         * The list is filled once, on the first call, and is shared by every instance of this
         * adapter.
         */
        fun getTabIds(): List<Int> {
            if (tabIds.isEmpty()) {
                tabIds.add(0)
                tabIds.add(1)
            }
            return tabIds
        }
    }

    private val fragmentFactories: Map<Int, () -> Fragment> =
        mapOf(
            0 to { FeedbackFragment() },
            1 to { ReplyFragment() }
        )

    override fun getItemCount(): Int {
        return fragmentFactories.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragmentFactories[getTabIds()[position]]?.invoke() ?: throw IndexOutOfBoundsException()
    }
}
