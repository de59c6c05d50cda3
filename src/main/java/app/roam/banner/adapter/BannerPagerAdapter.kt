/*
 * Feeds a ViewPager2 with one banner page per item. The constructor copies the given list, and
 * each page is a new fragment from the subclass factory, handed its position and item through
 * setData. clear empties the list, so the item count becomes zero.
 */
package app.roam.banner.adapter

import androidx.collection.LongSparseArray
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.roam.banner.state.RoamBannerItemState
import com.evsatia.bizlibrary.ui.fragment.main.BaseBannerItemFragment

abstract class BannerPagerAdapter(data: MutableList<RoamBannerItemState>, fragment: Fragment) :
    FragmentStateAdapter(fragment) {

    private val items: MutableList<RoamBannerItemState> = mutableListOf()

    private val initialData: List<RoamBannerItemState> = data

    abstract fun createItemFragment(): BaseBannerItemFragment

    init {
        LongSparseArray<Fragment>()
        // Because the items are copied, later changes to the caller's list do not reach the pager.
        items.addAll(initialData)
    }

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment {
        val fragment = createItemFragment().also {
            it.setData(position, items[position])
        }
        return fragment
    }

    /**
     * 清理数据
     */
    fun clear() {
        items.clear()
    }
}
