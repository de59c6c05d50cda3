/*
 * Builds the home pager's tab list once and maps each tab id to a fragment factory for ViewPager2.
 * When privacy is agreed, the list comes from config. It lives in the companion object, so every
 * adapter shares it, and it is never rebuilt after its first fill.
 */
package app.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.config2.AppConfig
import com.evsatia.module_gallery.ui.GalleryFragment
import com.evsatia.module_manga.ui.Manga3Fragment
import com.evsatia.module_me.ui.fragment.MeFragment
import com.evsatia.module_video.ui.VideoFragment

class TabPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    companion object {
        @JvmField
        val tabIds: MutableList<Int> = ArrayList()

        fun getTabIds(): List<Int> {
            // The list is filled only when empty. For example, agreed privacy with an id list of
            // [1, 0] gives [1, 0, 999]. Duplicate ids in that list stay as repeated tabs.
            if (tabIds.isEmpty()) {
                if (AppConfig.getInstance().isPrivacyAgreed()) {
                    val kindList = AppConfig.getInstance().getIdList()
                    if (kindList != null) {
                        for (kind in kindList) {
                            tabIds.add(kind)
                        }
                    }
                    // Default tabs: manga and video
                    if (tabIds.isEmpty()) {
                        tabIds.add(0)
                        tabIds.add(2)
                    }
                } else {
                    tabIds.add(0)
                    tabIds.add(2)
                }
                // The "me" tab is always last
                tabIds.add(999)
            }
            return tabIds
        }
    }

    // Tab id to fragment: 0 manga, 2 video, 1 gallery, 999 me
    val fragmentFactories: Map<Int, () -> Fragment> = mapOf(
        0 to { Manga3Fragment() },
        2 to { VideoFragment() },
        1 to { GalleryFragment() },
        999 to { MeFragment() }
    )

    override fun createFragment(i: Int): Fragment {
        val kind = getTabIds()[i]
        // An id with no factory, such as 5 from the config list, throws here instead of returning
        // a fragment.
        return fragmentFactories[kind]?.invoke() ?: throw IndexOutOfBoundsException()
    }

    override fun getItemCount(): Int = getTabIds().size
}
