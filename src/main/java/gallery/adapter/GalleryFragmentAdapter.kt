/*
 * Builds one pager fragment per tab. The tab's typeFragment picks a banner fragment or a normal
 * fragment, and the tab id is handed to that fragment as it is created. Any other type throws
 * IllegalStateException.
 */
package gallery.adapter

import androidx.fragment.app.Fragment
import app.roam.banner.adapter.TabPagerAdapter
import app.roam.banner.state.TabItemState
import com.evsatia.bizlibrary.architecture.BaseExtFragment
import com.evsatia.module_gallery.ui.fragments.GalleryBannerFragment
import com.evsatia.module_gallery.ui.fragments.GalleryNormalFragment

class GalleryFragmentAdapter(
    data: List<TabItemState>, fragment: Fragment,
) : TabPagerAdapter(data.toMutableList(), fragment) {
    // 0: banner tab, 1: normal tab
    override fun createItemFragment(data: TabItemState): BaseExtFragment =
        when(data.typeFragment) {
            0 -> {
                GalleryBannerFragment().apply { checkId(data.tabId) }
            }
            1 -> { GalleryNormalFragment().apply { setCurrentId(data.tabId) }}
            else -> throw IllegalStateException()
        }
}
