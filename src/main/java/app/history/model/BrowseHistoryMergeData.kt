/*
 * Represents one row of a merged browse-history list. A row has a view type, a data type, an
 * optional date and host, and up to four nullable typed history records that callers fill as the
 * row needs. equals and hashCode both cover all eight fields, so two rows match only when every
 * value matches under its own equals.
 */
package app.history.model

import app.model.Event
import app.model.Message2
import app.model.Receipt
import app.model.Subscription

class BrowseHistoryMergeData (

        var viewType: Int,
        var dataType: Int,
        var date: String?,
        var host: String?,

        var comicBrowseHistory: Receipt?,
        var galleryBrowseHistory: Subscription?,
        var videoBrowseHistory: Event?,
        var novelBrowseHistory: Message2?

){

    /**
     * Compares fields in declaration order and returns false at the first mismatch. The last
     * clause uses Kotlin ==, which already treats two nulls as equal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is BrowseHistoryMergeData) return false

        if (viewType != o.viewType) return false
        if (dataType != o.dataType) return false
        // This is a null-aware comparison: the dates are equal when both are null or when date
        // equals o.date, so a null date against a non-null one returns false.
        if (if (date != null) date != o.date else o.date != null) return false
        if (if (host != null) host != o.host else o.host != null) return false
        if (if (comicBrowseHistory != null) comicBrowseHistory != o.comicBrowseHistory else o.comicBrowseHistory != null)
            return false
        if (if (galleryBrowseHistory != null) galleryBrowseHistory != o.galleryBrowseHistory else o.galleryBrowseHistory != null)
            return false
        return if (if (videoBrowseHistory != null) videoBrowseHistory != o.videoBrowseHistory else o.videoBrowseHistory != null)
            false
        else novelBrowseHistory == o.novelBrowseHistory
    }

    /**
     * Builds a 31-multiplier hash over the same eight fields that equals uses, with 0 for each
     * null. Equal rows therefore get equal hashes, as long as the nested records keep that
     * contract too. For example, viewType 1 and dataType 2 give 31*1+2 = 33 before the first
     * nullable field is mixed in.
     */
    override fun hashCode(): Int {
        var result = viewType
        result = 31 * result + dataType
        result = 31 * result + if (date != null) date!!.hashCode() else 0
        result = 31 * result + if (host != null) host!!.hashCode() else 0
        result = 31 * result + if (comicBrowseHistory != null) comicBrowseHistory!!.hashCode() else 0
        result = 31 * result + if (galleryBrowseHistory != null) galleryBrowseHistory!!.hashCode() else 0
        result = 31 * result + if (videoBrowseHistory != null) videoBrowseHistory!!.hashCode() else 0
        result = 31 * result + if (novelBrowseHistory != null) novelBrowseHistory!!.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "BrowseHistoryMergeData(" +
                "viewType=" + viewType +
                ", dataType=" + dataType +
                ", date=" + date +
                ", host=" + host +
                ", comicBrowseHistory=" + comicBrowseHistory +
                ", galleryBrowseHistory=" + galleryBrowseHistory +
                ", videoBrowseHistory=" + videoBrowseHistory +
                ", novelBrowseHistory=" + novelBrowseHistory +
                ")"
    }
}
