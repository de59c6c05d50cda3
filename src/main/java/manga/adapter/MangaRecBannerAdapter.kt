/*
 * Fills the recommendation banner pager with a new MangaRecBanner3ItemFragment for each page; the
 * pager base class receives a mutable copy of the banner states.
 */
package manga.adapter

import androidx.fragment.app.Fragment
import app.roam.banner.adapter.BannerPagerAdapter
import app.roam.banner.state.BannerItemState
import com.evsatia.bizlibrary.ui.fragment.main.BaseBannerItemFragment
import com.evsatia.module_manga.ui.fragments.banner.MangaRecBanner3ItemFragment

class MangaRecBannerAdapter(data: List<BannerItemState>,fragment: Fragment) : BannerPagerAdapter(data.toMutableList(), fragment) {
    override fun createItemFragment(): BaseBannerItemFragment {
        return MangaRecBanner3ItemFragment()
    }
}
