/*
 * Supplies ViewPager2 pages for the browse history screen, building comic or video record
 * fragments. A page position is first mapped through the shared tabOrder list to a type, and that
 * type picks a factory. The page count is the number of factories, not the length of tabOrder.
 */
package app.browse.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.evsatia.module_me.ui.fragment.BaseVp2Fragment
import com.evsatia.module_me.ui.fragment.browse.ComicBrowseRecordFragment
import com.evsatia.module_me.ui.fragment.browse.VideoBrowseRecordFragment

/**
 * 浏览历史的 ViewPager2 适配器。
 */
class BrowsePagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    private val fragmentFactories = mapOf<Int, () -> Fragment>(
        0 to ComicPageFactory,
        1 to VideoPageFactory
    )

    companion object  PagerCompanion{
       // Filled with 0, 1, 2 on the first read while empty. Every adapter instance shares it, so
       // reordering it changes which page each position shows.
       val tabOrder = mutableListOf<Int>()
           get() {
               if (field.isEmpty()) {
                   field.add(0)
                   field.add(1)
                   field.add(2)
               }
               return field
           }

    }

    override fun createFragment(position: Int): Fragment {
        val type = tabOrder[position]
        // A type with no factory, such as 2, throws IndexOutOfBoundsException here.
        return fragmentFactories[type]?.invoke() ?: throw IndexOutOfBoundsException()
    }

    override fun getItemCount(): Int = fragmentFactories.size

    private object ComicPageFactory : () -> BaseVp2Fragment {
        override fun invoke(): BaseVp2Fragment = ComicBrowseRecordFragment()
    }

    private object VideoPageFactory : () -> BaseVp2Fragment {
        override fun invoke(): BaseVp2Fragment = VideoBrowseRecordFragment()
    }
}
