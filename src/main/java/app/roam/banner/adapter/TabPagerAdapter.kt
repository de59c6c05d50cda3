/*
 * Feeds a ViewPager2 with one fragment per tab, built by the subclass factory from the tab item
 * and tagged with its tab id through setExtInfo. Each created fragment is cached by item id, and
 * only the first one per id is kept. clear calls onDestroyData on every cached BaseExtFragment,
 * then empties the cache and the tab list.
 */
package app.roam.banner.adapter

import androidx.collection.LongSparseArray
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.roam.banner.state.RoamTabPager2TabItemState
import com.evsatia.bizlibrary.architecture.BaseExtFragment

abstract class TabPagerAdapter(data: MutableList<RoamTabPager2TabItemState>, fragment: Fragment) :
    FragmentStateAdapter(fragment) {

    private val items: MutableList<RoamTabPager2TabItemState> = mutableListOf()

    private val sourceData: List<RoamTabPager2TabItemState> = data

    private val fragmentCache = LongSparseArray<Fragment>()

    abstract fun createItemFragment(tabItem: RoamTabPager2TabItemState): BaseExtFragment

    init {
        items.addAll(sourceData)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun createFragment(position: Int): Fragment {
        val fragment = createItemFragment(items[position]).also {
            it.setExtInfo(items[position].tabId)
        }
        // FragmentStateAdapter's default item id is the position, so the cache is keyed by
        // position unless a subclass overrides getItemId.
        val tabItemId = this.getItemId(position)
        if (!fragmentCache.containsKey(tabItemId)) {
            fragmentCache.put(tabItemId, fragment)
        }
        return fragment
    }

    /**
     * 清理数据
     */
    fun clear() {
        for (i in 0 until fragmentCache.size()) {
            fragmentCache.keyAt(i)
            val fragment = fragmentCache.valueAt(i)
            if (fragment is BaseExtFragment) {
                fragment.onDestroyData()
            }
        }
        fragmentCache.clear()
        items.clear()
    }
}
