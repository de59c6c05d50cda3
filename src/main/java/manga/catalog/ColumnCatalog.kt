/*
 * Loads the default newest list and stores its banners in GalleryDataHolder. It then rebuilds a
 * local list of column tabs: one leading default tab, followed by one tab per returned tag, sorted
 * by weight. The banner step runs first because it sets the holder's selectedIndex and
 * currentPosition, which the leading tab then copies. Callers read the tabs through items after
 * onResult fires.
 */
package manga.catalog

import android.graphics.Color
import app.config2.AppConfig
import app.data.api.ApiRepository
import app.gallery.data.GalleryDataHolder
import app.localization.Localizer
import app.log.Logger
import app.model.Tag
import app.roam.banner.state.BannerItemState
import app.roam.banner.state.BannerRecommendState
import app.roam.banner.state.TabItemState

class ColumnCatalog {

    /**
     * This is a read-only view of the same backing list, not a snapshot, so it reflects later
     * clears and reloads.
     */
    val items: List<TabItemState>
        get() = columnItems
    private val columnItems = mutableListOf<TabItemState>()

    /**
     * Orders tags by ascending weight, with a missing tag counting as 0, so weights 3, 1, 2 sort
     * to 1, 2, 3. Comparing the weights instead of subtracting them avoids Int overflow.
     */
    private val columnComparator =
        Comparator<Tag> { it1, it2 ->

            var weight1 = if (it1 == null) 0 else it1.weight
            var weight2 = if (it2 == null) 0 else it2.weight

            if (weight1 < weight2) -1 else if (weight1 == weight2) 0 else 1
        }

    fun clearItems() {
        columnItems.clear()
    }

    fun loadColumns(onResult: (Boolean) -> Unit) {

        ApiRepository.fetchDefaultNewestList(true) {
            var succeed = false
            it.takeIf { it.isSuccess }?.run {
                // This is set before the data check, so a successful response with no data still
                // reports true and leaves banners and tabs untouched.
                succeed = true

                val data = this.data ?: return@run
                val prefix = AppConfig.instance.resolveHost(data.title ?: "")

                /*读取轮播图列表*/
                val banners = data.groups ?: mutableListOf()
                val bannerItems = mutableListOf<BannerItemState>()
                banners.forEach {
                    bannerItems.add(
                        BannerItemState(
                            bannerId = it.code ?: "",
                            picUrl = prefix + it.info?.countryCode,
                            bannerIndex = it.quantity,
                            bannerTitle = it.name ?: "",
                            bannerActionType = it.rank,
                            picWH = Pair(it.info?.level ?: 0, it.info?.score ?: 0),
                            bannerLink = it.url ?: "",
                            bannerGoogleAppStoreContent = it.imageUrl ?: "",
                            bannerRecommendInfo = BannerRecommendState(
                                bannerRecommendType = it.discount?.percent ?: -1,
                                bannerRecommendId = it.discount?.label ?: "",
                            )
                        )
                    )
                }
                GalleryDataHolder.instance.apply {
                    updateBanners(bannerItems)
                    // The two holder values set in these branches are passed into the leading tab
                    // below, so that tab differs depending on whether any banner was stored.
                    if (hasBanners()) {
                        Logger.logMessage(Localizer.getLocalizedString(30365))

                        selectedIndex = -1
                        currentPosition = 0
                    } else {
                        Logger.logMessage(Localizer.getLocalizedString(30366))
                        selectedIndex = Color.BLACK
                        currentPosition = -1
                    }
                }

                // The list is cleared only on this success path, so a failed request keeps the
                // previous tabs instead of emptying them.
                clearItems()

                Logger.logMessage(Localizer.getLocalizedString(30367))
                columnItems.add(
                    newItem(
                        Localizer.getLocalizedString(30368), Localizer.getLocalizedString(60124),
                        0, GalleryDataHolder.instance.currentPosition,
                        GalleryDataHolder.instance.selectedIndex,
                        -1, Color.BLACK
                    )
                )

                val list = data.items
                // sortWith sorts the response's own list in place, so anything else holding that
                // list also sees the sorted order.
                list?.apply { sortWith(columnComparator) }?.forEach {
                    Logger.logMessage(String.format(Localizer.getLocalizedString(30369), it
                        .color, it.label))
                    columnItems.add(newItem(it.color, it.label, 1, -1, Color.BLACK, -1, Color.BLACK))

                }
            }
            // Called once per response, whether or not the request succeeded.
            onResult.invoke(succeed)
        }
    }

    private fun newItem(
        id: String, name: String,
        visible: Int, superPos: Int, margin: Int,
        pos: Int, index: Int,
    ): TabItemState {
        return TabItemState(
            id, name, visible,
            superPos, margin, pos,
            index
        )
    }
}
