/*
 * Builds the tab list for the column screen from the default recommend list that ApiRepository
 * fetches. loadColumns is the entry point. On a successful response it turns the records into
 * banner states for the shared VideoPageState and sets that state's indices from whether any
 * banners exist. It then rebuilds items as one fixed tab followed by the response's groups, sorted
 * by weight. Callers should read items only after onResult reports true.
 */
package video.episode

import android.graphics.Color
import app.config2.AppConfig
import app.data.api.ApiRepository
import app.localization.Localizer
import app.log.Logger
import app.model.Tag
import app.roam.banner.state.BannerItemState
import app.roam.banner.state.BannerRecommendState
import app.roam.banner.state.TabItemState
import video.page.state.VideoPageState

class ColumnListManager {

    /**
     * Rebuilt by loadColumns on each successful fetch and left as it is when the fetch fails.
     * Index 0 holds the fixed tab of type 0; every later entry is a type 1 group tab.
     */
    val items = ArrayList<TabItemState>()

    /**
     * Orders tags by ascending weight, and a null tag counts as weight 0. For example, a tag of
     * weight 3 against a null tag compares as 1, so the null one sorts first.
     */
    private fun compareColumns(first: Tag?, second: Tag?): Int {
        val label0 = first?.weight ?: 0
        val label1 = second?.weight ?: 0
        return when {
            label0 < label1 -> -1
            label0 == label1 -> 0
            else -> 1
        }
    }

    private val columnComparator = Comparator<Tag> { first, second ->
        compareColumns(first, second)
    }

    fun clearItems() {
        items.clear()
    }

    private fun createItem(name: String, title: String, type: Int, leftUndo: Int, leftFont: Int, rightUndo: Int, rightFont: Int) : TabItemState {
        return TabItemState(name, title, type, leftUndo, leftFont, rightUndo, rightFont)
    }

    fun loadColumns(onResult: (Boolean) -> Unit) {
        val apiRepo = ApiRepository
        // Cached responses may be used. A failed request reports false and leaves items and
        // VideoPageState untouched.
        apiRepo.fetchDefaultRecommendList(useCache = true) { repoData ->
            if (!repoData.success) {
                onResult(false)
                return@fetchDefaultRecommendList
            }
            // When data is null nothing in this block runs, yet onResult still reports true and
            // items keeps its old contents.
            repoData.data?.let { data ->
                val bookHost = AppConfig.getInstance().resolveHost(data.name)
                // A missing records list gives no banners, which sends VideoPageState down the
                // no-banner branch below.
                val infoList = data.records ?: arrayListOf()
                val bannerList = ArrayList<BannerItemState>()
                for (info in infoList) {
                    // A record without a discount gets percent -1 and an empty label, and missing
                    // level or score values become 0.
                    val recommendItem = BannerItemState(
                        info.code ?: "",
                        "${bookHost}${info.info?.filePath}",
                        info.quantity,
                        info.name ?: "",
                        info.rank,
                        Pair(info.info?.level ?: 0, info.info?.score ?: 0),
                        info.url ?: "",
                        info.imageUrl ?: "",
                        BannerRecommendState(
                            info.discount?.percent ?: -1,
                            info.discount?.label ?: "")
                    )
                    bannerList.add(recommendItem)
                }

                // The index and selectedIndex set here become the left-side arguments of the fixed
                // first tab. With banners that tab gets index 0 and selectedIndex -1. Without
                // banners it gets index -1 and the Color.BLACK value.
                val videoPageInfo = VideoPageState.instance.also { info ->
                    info.updateBanners(bannerList)
                    if (info.hasBanners()) {
                        Logger.logMessage(Localizer.getLocalizedString(30416))
                        info.selectedIndex = -1
                        info.index = 0
                    } else {
                        Logger.logMessage(Localizer.getLocalizedString(30417))
                        info.selectedIndex = Color.BLACK
                        info.index = -1
                    }
                }
                // Cleared only after the response has been parsed, so items keeps the previous
                // tabs until new data arrives.
                clearItems()
                Logger.logMessage(Localizer.getLocalizedString(30418))
                val captionText = Localizer.getLocalizedString(30419)
                items.add(
                    createItem(
                        captionText, Localizer.getLocalizedString(60168), 0,
                        videoPageInfo.index, videoPageInfo.selectedIndex,
                        -1, Color.BLACK)
                )
                val columns = data.groups
                if (!columns.isNullOrEmpty()) {
                    // Sorts data.groups in place, so the response's own list is reordered by
                    // ascending weight. Groups with equal weights keep their response order
                    // because the sort is stable.
                    columns.sortWith(columnComparator)
                    for (item in columns) {
                        Logger.logMessage(java.lang.String.format(Localizer.getLocalizedString(30420),
                            item.color, item.label))
                        // Each group tab uses the group's color as its name and its label as its
                        // title, has type 1, and gets fixed -1 and Color.BLACK values on both
                        // sides.
                        items.add(createItem(
                            item.color, item.label, 1, -1, Color.BLACK, -1, Color.BLACK))
                    }
                }
            }
            onResult(true)
        }
    }
}
