/*
 * Gathers a video's detail data into one immutable record: text, tags, cover and preview media
 * info, episodes, favourite flag, history and author.
 */
package app.video.state

/**
 * Equality compares every field, including the nested episode list and history state, so copy() is
 * the way to change a value.
 */
data class VideoDetailDesState(
    val videoId: String,
    val videoTitle: String,
    val videoDes: String,
    val episodes: Int,
    val tagList: List<String>,
    val resolutionList: List<String>,
    val duration: Long,
    val onlyForVip: Boolean,
    val region: Int,
    val host: String,
    val viewCount: String,
    val cImgUri: String,
    val cImgFileName: String,
    val cImgMD5: String,
    val cImgPW: Int,
    val cImgPH: Int,
    val dPrevVideoUri: String,
    val dPrevVideoMD5: String,
    val dPrevVideoFileName: String,
    val episodeList: List<VideoDetailEpisodeRVItemState>,
    val hasFavor: Boolean,
    val historyInfo: VideoDetailHistoryState,
    val authorName: String,
    val authorHeadUrl: String
)
