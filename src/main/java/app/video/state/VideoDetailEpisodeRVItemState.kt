/*
 * Describes one episode's cover, preview, subtitle and string-keyed files, plus a callback
 * receiving an Int and the episode.
 */
package app.video.state

import java.util.HashMap

/**
 * files is a mutable HashMap, and copy() is shallow, so a copy shares that map and any change to
 * it.
 */
data class VideoDetailEpisodeRVItemState(
    val episodeId: String,
    val title: String,
    val totalBrowser: String,
    val host: String,
    val cImgUri: String,
    val cImgFileName: String,
    val cImgMD5: String,
    val cImgPW: Int,
    val cImgPH: Int,
    val dPrevVideoUri: String,
    val dPrevVideoMD5: String,
    val dPrevVideoFileName: String,
    val duration: Long,
    val orientation: Int,
    val files: HashMap<String, VideoHDFileState>,
    val freeTime: Long,
    val subtitleOffset: Long,
    val subtitleUri: String,
    val subtitleMd5: String,
    val subtitleFileName: String,
    val unlockCond: Int,
    val onItemSelected: (Int, VideoDetailEpisodeRVItemState) -> Unit
)
