/*
 * Feeds banner items to the shared banner pager and creates a GalleryRecBannerItemFragment for
 * each page. The list is copied into a mutable list first.
 */
package gallery.adapter

import androidx.fragment.app.Fragment
import app.roam.banner.adapter.BannerPagerAdapter
import app.roam.banner.state.BannerItemState
import com.evsatia.bizlibrary.ui.fragment.main.BaseBannerItemFragment
import com.evsatia.module_gallery.ui.fragments.banner.GalleryRecBannerItemFragment

class RecBannerPagerAdapter(data: List<BannerItemState>, fragment: Fragment) : BannerPagerAdapter(data.toMutableList(), fragment) {
    override fun createItemFragment(): BaseBannerItemFragment = GalleryRecBannerItemFragment()
}
