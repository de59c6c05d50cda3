/*
 * Extends the shared browse-history entry with a comic id and a page count. The common arguments
 * go up to BrowseHistory first, and then this init stores the two extras.
 */
package app.history.model

import app.model.Progress

class ComicBrowseHistory (host: String, favorId: String, title: String, thumbnail: Progress, totalBrowser: String, browseTime: Long,
                           comicId: String, pageCount: Int) : BrowseHistory(host, favorId, title, thumbnail, totalBrowser, browseTime) {
    var comicId: String? = null
    var pageCount: Int = 0

    init {
        this.comicId = comicId
        this.pageCount = pageCount
    }
}
