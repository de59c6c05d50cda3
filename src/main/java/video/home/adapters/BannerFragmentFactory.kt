/*
 * Builds the pages of a tab pager: the parent TabPagerAdapter gets a mutable copy of the tab list,
 * and the createItemFragment override turns one tab state into a fragment, chosen by its
 * typeFragment code and given the tab's id.
 */
package video.home.adapters

import androidx.fragment.app.Fragment
import app.roam.banner.adapter.TabPagerAdapter
import app.roam.banner.state.TabItemState
import com.evsatia.bizlibrary.architecture.BaseExtFragment
import com.evsatia.module_video.ui.fragments.VideoBannerFragment
import com.evsatia.module_video.ui.fragments.VideoNormalFragment

class BannerFragmentFactory(data: List<TabItemState>, fragment: Fragment) :
    TabPagerAdapter(data.toMutableList(), fragment) {


    override fun createItemFragment(data: TabItemState): BaseExtFragment {
        // Only codes 0 (banner fragment) and 1 (normal fragment) are accepted; any other
        // typeFragment throws IllegalStateException.
        return when (data.typeFragment) {
            0 -> {
                val fragment = VideoBannerFragment()
                fragment.checkId(data.tabId)
                return fragment
            }
            1 -> {
                val fragment = VideoNormalFragment()
                fragment.setCurrentId(data.tabId)
                return fragment
            }
            else -> throw IllegalStateException()
        }
    }


}
