/*
 * Hands a mutable copy of the banner list to BannerPagerAdapter and supplies
 * VideoRecBannerItemFragment as the page fragment. createItemFragment creates a new instance on
 * each call.
 */
package video.home.adapters

import androidx.fragment.app.Fragment
import app.roam.banner.adapter.BannerPagerAdapter
import app.roam.banner.state.BannerItemState
import com.evsatia.bizlibrary.ui.fragment.main.BaseBannerItemFragment
import com.evsatia.module_video.ui.fragments.banner.VideoRecBannerItemFragment

class RecBannerAdapter(data: List<BannerItemState>, fragment: Fragment) :
    BannerPagerAdapter(data.toMutableList(), fragment) {
    override fun createItemFragment(): BaseBannerItemFragment {
        return VideoRecBannerItemFragment()
    }
}
