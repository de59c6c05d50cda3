/*
 * Represents one row of a favorites list as a view type, a data type, an optional date and an
 * optional BrowseHistory record. equals, hashCode and toString are built over those four fields.
 */
package app.history.model

class FavorRecordMergeData (

        var viewType: Int,
        var dataType: Int,
        var date: String?,


        var favorRecord: BrowseHistory?


){

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is FavorRecordMergeData) return false

        if (viewType != o.viewType) return false
        if (dataType != o.dataType) return false
        if (if (date != null) date != o.date else o.date != null) return false
        // BrowseHistory and its shown subclasses define no equals of their own, so for those
        // records this check compares identity. Two null records count as equal.
        return if (if (favorRecord != null) favorRecord != o.favorRecord else o.favorRecord != null)
            false
        else true
    }

    override fun hashCode(): Int {
        var result = viewType
        result = 31 * result + dataType
        result = 31 * result + if (date != null) date!!.hashCode() else 0
        result = 31 * result + if (favorRecord != null) favorRecord!!.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "FavorRecordMergeData(" +
                "viewType=" + viewType +
                ", dataType=" + dataType +
                ", date=" + date +
                ", favorRecord=" + favorRecord +
                ")"
    }
}
