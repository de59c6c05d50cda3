/*
 * Keeps page-wide video state in one shared companion instance: padded banner items, the current
 * show and episode details, ordered quality labels, and index and position fields. Show and
 * episode data are set through setters before they are read.
 */
package video.page.state

import app.roam.banner.state.BannerItemState
import app.video.state.VideoDetailEpisodeRVItemState as VideoDetailEpisodeState
import app.video.state.VideoDetailDesState as VideoDetailState

class VideoPageState {

    companion object {
        val instance: VideoPageState = VideoPageState()
    }

    val banners = mutableListOf<BannerItemState>()

    var episodeData: VideoDetailEpisodeState? = null
        private set

    private var currentShowData: VideoDetailState? = null

    /**
     * Throws NullPointerException if read before setShowData has supplied a value.
     */
    val showData: VideoDetailState
        get() = currentShowData!!

    val qualityLabels: MutableMap<Int, String> = linkedMapOf()

    var selectedIndex: Int = -1

    var index: Int = 0

    var vid: String = ""

    var timestamp: Long = 0L

    var episodeId: String = ""
        private set

    var finished = false

    fun hasBanners() = banners.isNotEmpty()

    /**
     * Empty input leaves the current list untouched. With two or more items, the last item is
     * prepended and the first appended, so [A, B, C] becomes [C, A, B, C, A]. A single item is
     * stored alone.
     */
    fun updateBanners(bannerList: List<BannerItemState>) {
        if (bannerList.isEmpty()) return
        banners.clear()
        if (bannerList.size >= 2) {
            val lastItem = bannerList.last()
            banners.add(lastItem)
        }
        banners.addAll(bannerList)
        if (bannerList.size >= 2) {
            val firstItem = bannerList.first()
            banners.add(firstItem)
        }
    }

    fun setShowData(showData: VideoDetailState) {
        currentShowData = showData
    }

    fun ignoreIndex(index: Int) {
    }

    fun setEpisodeData(episodeData: VideoDetailEpisodeState) {
        this.episodeData = episodeData
        episodeId = episodeData.episodeId
    }

    fun setQualityLabels(map: Map<Int, String>) {
        qualityLabels.clear()
        qualityLabels.putAll(map)
    }

}
