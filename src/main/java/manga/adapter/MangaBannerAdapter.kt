/*
 * Supplies the tab pager with one page fragment per tab state. It picks the fragment class from
 * the state's typeFragment and passes the tab's id to the new fragment before returning it.
 */
package manga.adapter

import androidx.fragment.app.Fragment
import app.roam.banner.adapter.TabPagerAdapter
import app.roam.banner.state.TabItemState
import com.evsatia.bizlibrary.architecture.BaseExtFragment
import com.evsatia.module_manga.ui.fragments.MangaBanner3Fragment
import com.evsatia.module_manga.ui.fragments.MangaNormal3Fragment

class MangaBannerAdapter(data: List<TabItemState>, fragment: Fragment) : TabPagerAdapter(data.toMutableList(), fragment) {
    override fun createItemFragment(data: TabItemState): BaseExtFragment {
        // Only types 0 and 1 are accepted; any other value throws IllegalStateException while the
        // pager is building that page.
        return when(data.typeFragment){
            0->{
                MangaBanner3Fragment().apply {
                    checkId(data.tabId)
                }
            }
            1->{
                MangaNormal3Fragment().apply {
                    setCurrentId(data.tabId)
                }
            }
            else->{
                throw IllegalStateException()
            }
        }

    }
}
