/*
 * Holds the common fields of a browse-history entry, copying each constructor argument into a
 * nullable, mutable property that callers can later change.
 */
package app.history.model

import app.model.Progress

open class BrowseHistory(host: String, favorId: String, title: String, thumbnail: Progress, totalBrowser: String, browseTime: Long) {
    var host: String? = null
    var title: String? = null
    var thumbnail: Progress? = null
    var totalBrowser: String? = null
    var browseTime: Long = 0

    init {
        this.host = host
        this.title = title
        this.thumbnail = thumbnail
        this.totalBrowser = totalBrowser
        this.browseTime = browseTime
    }
}
