/*
 * Holds an episode id with two Long times, lastReadTime and watchTime.
 */
package app.video.state

data class VideoDetailHistoryState (
        val episodeId: String,
        val lastReadTime: Long,
        val watchTime: Long
)
