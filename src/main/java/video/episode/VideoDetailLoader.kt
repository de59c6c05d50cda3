/*
 * Loads a video's detail through ApiRepository and publishes it into the shared VideoPageState:
 * quality labels, the show description and the episode to start with. loadEpisodes is the entry
 * point. It stores the caller's selection callback, converts the response's episodes with
 * toEpisodeItems, and picks the starting episode from the watch history. Each episode item carries
 * a lambda that leads through onItemSelected to the stored callback, so selections always reach
 * the listener that the latest loadEpisodes call registered.
 */
package video.episode

import android.text.TextUtils
import app.config2.AppConfig
import app.data.api.ApiRepository
import app.localization.Localizer
import app.model.ConfigPayload
import app.resid.ResourceIds
import app.user.session.UserManager
import app.video.state.VideoDetailEpisodeRVItemState
import app.video.state.VideoDetailHistoryState
import app.video.state.VideoDetailDesState as VideoDetailState
import app.video.state.VideoHDFileState as VideoFileState
import video.page.state.VideoPageState

class VideoDetailLoader {

    /**
     * Read when an episode is selected, not when the items are built, so a later loadEpisodes call
     * also redirects the items that earlier calls created.
     */
    private var selectListener: ((Int, VideoDetailEpisodeRVItemState)  -> Unit)? = null

    private fun onItemSelected(index: Int, episodeData: VideoDetailEpisodeRVItemState) {
        selectListener?.invoke(index, episodeData)
    }

    /**
     * Builds one item per episode, in response order. The keys are the quality names taken from
     * the detail's categories and are used to pick each episode's files.
     */
    private fun toEpisodeItems(
        keys: List<String>,
        episodes: List<ConfigPayload>,
        host: String
    ): List<VideoDetailEpisodeRVItemState> {
        val results = ArrayList<VideoDetailEpisodeRVItemState>(episodes.size)

        for (itemInfo in episodes) {
            val postalCode = itemInfo.header?.filePath ?: ""
            val countryCode = itemInfo.header?.fileName ?: ""
            val stateCode = itemInfo.header?.fileMD5 ?: ""
            val watchQty = itemInfo.header?.level ?: 0
            val score = itemInfo.header?.score ?: 0
            val providerId = itemInfo.detail?.filePath ?: ""
            val language = itemInfo.detail?.fileMD5 ?: ""
            val category = itemInfo.detail?.fileName ?: ""
            // Only keys that are present in the episode's entries map end up here. For example,
            // keys [A, "", B] with an entry only for B give a one-entry map holding B.
            val fileList = HashMap<String, VideoFileState>()
            for (key in keys) {
                if (TextUtils.isEmpty(key)) {
                    continue
                }
                // An episode without a file for this key simply leaves that quality out.
                val tempVideoFile = itemInfo.entries?.get(key) ?: continue
                val item = VideoFileState(
                    key,
                    tempVideoFile.filePath,
                    tempVideoFile.fileMD5,
                    tempVideoFile.fileName
                )
                fileList[key] = item
            }

            // The trailing lambda sends a selection through onItemSelected to whichever
            // selectListener is current at that moment.
            val item = VideoDetailEpisodeRVItemState(
                itemInfo.name,
                itemInfo.label,
                itemInfo.code,
                host,
                postalCode,
                countryCode,
                stateCode,
                watchQty,
                score,
                providerId,
                language,
                category,
                itemInfo.startTime,
                itemInfo.count,
                fileList,
                itemInfo.expiry,
                itemInfo.updated,
                itemInfo.extraInfo?.filePath ?: "",
                itemInfo.extraInfo?.fileMD5 ?: "",
                itemInfo.extraInfo?.fileName ?: "",
                itemInfo.level
            ) { idx, state ->
                onItemSelected(idx, state)
            }

            results.add(item)
        }

        return results
    }

    /**
     * onSelected is stored before the request is made, so it replaces any earlier listener even
     * when this request fails.
     */
    fun loadEpisodes(vid: String, onRequestResult: (Boolean) -> Unit, onSelected: (Int, VideoDetailEpisodeRVItemState) -> Unit) {
        selectListener = onSelected

        val vm = ApiRepository
        // Cached responses may be used. A failure reports false and leaves VideoPageState
        // unchanged.
        vm.fetchVideoDetail(vid, useCache = true) { repoData ->
            if (!repoData.success) {
                onRequestResult(false)
                return@fetchVideoDetail
            }

            repoData.data?.let {
                val bookHost = AppConfig.getInstance().resolveHost(it.title)
                val vipQualityList = it.tags ?: arrayListOf()
                val freeQualityList = it.categories ?: arrayListOf()

                // Keeps insertion order, so the labels follow the order in which the two localized
                // names first appear in categories. Other category names are ignored, and a
                // repeated name only rewrites its own key, so the map holds at most two entries.
                val qualityMap = linkedMapOf<Int, String>()
                val freeIndex = Localizer.getLocalizedString(30414)
                val vipIndex = Localizer.getLocalizedString(30415)

                for (key in freeQualityList) {
                    if (TextUtils.equals(key, freeIndex)) {
                        qualityMap[ResourceIds.smoothIndex] = freeIndex
                    }
                    if (TextUtils.equals(key, vipIndex)) {
                        qualityMap[ResourceIds.bestIndex] = vipIndex
                    }
                }

                val qualityData = it.settings
                val mid = qualityData?.filePath ?: ""
                val language = qualityData?.fileName ?: ""
                val category = qualityData?.fileMD5 ?: ""
                val superWatchQty = qualityData?.level ?: 0
                val superScore = qualityData?.score ?: 0

                val vipProgress = it.stats
                val vipMid = vipProgress?.filePath ?: ""
                val vipLanguage = vipProgress?.fileMD5 ?: ""
                val vipCategory = vipProgress?.fileName ?: ""

                val episodes = it.items ?: arrayListOf()
                // Episode files are selected by the category names, not by the tags list.
                val episodeItems = toEpisodeItems(freeQualityList, episodes, bookHost)

                val state = it.meta
                val stateNack = state?.label ?: ""
                val stateCategory = state?.value ?: ""

                val historyData = it.info
                val historyMid = historyData?.key ?: ""
                val historyWatchQty = historyData?.start ?: 0L
                val historyCategory = historyData?.end ?: 0L
                val historyState = VideoDetailHistoryState(
                    historyMid,
                    historyWatchQty,
                    historyCategory)

                val showData = VideoDetailState(
                    it.code ?: "",
                    it.label ?: "",
                    it.description ?: "",
                    it.count,
                    vipQualityList,
                    freeQualityList,
                    it.timestamp,
                    it.isActive,
                    it.priority,
                    bookHost,
                    it.ownerName ?: "",
                    mid,
                    language,
                    category,
                    superWatchQty,
                    superScore,
                    vipMid,
                    vipLanguage,
                    vipCategory,
                    episodeItems,
                    it.isEnabled,
                    historyState,
                    stateNack,
                    stateCategory)

                // VIP users get bestIndex and all other users get smoothIndex. The value is passed
                // to ignoreIndex after the label map has been set.
                val currentIndex =
                    if (UserManager.getInstance().isVip) ResourceIds.bestIndex else ResourceIds.smoothIndex
                VideoPageState.instance.also { info ->
                    info.setQualityLabels(qualityMap)
                    info.ignoreIndex(currentIndex)
                    // finished mirrors the hasFavor value of the detail state built above.
                    info.finished = showData.hasFavor
                    info.setShowData(showData)

                    val historyId = showData.historyInfo.episodeId
                    val historyTime = showData.historyInfo.watchTime

                    // Resume the episode from the watch history, otherwise start with the first one
                    if (!TextUtils.isEmpty(historyId)) {
                        val historyIndex = episodeItems.find { TextUtils.equals(historyId, it.episodeId) }
                        // A history id that matches no episode sets neither the episode nor the
                        // timestamp, and the code does not fall back to the first episode.
                        if (historyIndex != null) {
                            info.setEpisodeData(historyIndex)
                            info.timestamp = historyTime
                        }
                    } else {
                        // An empty episode list sets no episode. With no history the first episode
                        // starts at time 0.
                        episodeItems.firstOrNull()?.let { firstItem ->
                            info.setEpisodeData(firstItem)
                            info.timestamp = 0
                        }
                    }
                }
                // Sits inside let, so a successful response with null data calls onRequestResult
                // with neither true nor false.
                onRequestResult(true)
            }
        }
    }
}
