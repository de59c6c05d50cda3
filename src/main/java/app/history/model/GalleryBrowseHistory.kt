/*
 * Extends the shared browse-history entry with a page count, which is stored after the superclass
 * constructor has run.
 */
package app.history.model

import app.model.Progress

class GalleryBrowseHistory (host: String, favorId: String, title: String, thumbnail: Progress, totalBrowser: String, browseTime: Long,
                             galleryId: String, pageCount: Int) : BrowseHistory(host, favorId, title, thumbnail, totalBrowser, browseTime) {
    var pageCount: Int = 0

    init {
        this.pageCount = pageCount
    }
}
