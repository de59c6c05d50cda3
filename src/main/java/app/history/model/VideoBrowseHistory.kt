/*
 * Extends the shared browse-history entry with a video id and a Long duration. Both are stored
 * after the superclass constructor has filled the common fields.
 */
package app.history.model

import app.model.Progress

class VideoBrowseHistory (host: String, favorId: String, title: String, thumbnail: Progress, totalBrowser: String, browseTime: Long,
                           videoId: String, videoDuration: Long) : BrowseHistory(host, favorId, title, thumbnail, totalBrowser, browseTime) {
    var videoId: String? = null
    var videoDuration: Long = 0

    init {
        this.videoId = videoId
        this.videoDuration = videoDuration
    }
}
