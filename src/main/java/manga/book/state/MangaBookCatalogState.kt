/*
 * Describes one chapter entry in a book's catalog and gives it value semantics by hand. Equality,
 * hashing and the text form all cover the same nine constructor properties, so two instances match
 * only when every field matches, the onSelected callback included.
 */
package manga.book.state

class MangaBookCatalogState(
    val bookId: String,
    val chapterInt: Int,
    val episodeId: String,
    val title: String,
    val host: String,
    val chapterCoverUri: String,
    val coverWH: Pair<Int, Int>,
    val unlockCondition: Int,
    val onSelected: ((Int, MangaBookCatalogState) -> Unit)?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MangaBookCatalogState) return false

        if (bookId != other.bookId) return false
        if (chapterInt != other.chapterInt) return false
        if (episodeId != other.episodeId) return false
        if (title != other.title) return false
        if (host != other.host) return false
        if (chapterCoverUri != other.chapterCoverUri) return false
        if (coverWH != other.coverWH) return false
        if (unlockCondition != other.unlockCondition) return false
        // The callback is compared with its own equals, so two otherwise identical entries built
        // with different callback instances are unequal unless that callback type defines
        // equality.
        if (onSelected != other.onSelected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = bookId.hashCode()
        result = 31 * result + chapterInt
        result = 31 * result + episodeId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + host.hashCode()
        result = 31 * result + chapterCoverUri.hashCode()
        result = 31 * result + coverWH.hashCode()
        result = 31 * result + unlockCondition
        // A null callback adds 0, so hashCode stays defined for entries that have no selection
        // handler.
        result = 31 * result + (onSelected?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MangaBookCatalogState(bookId=$bookId, chapterInt=$chapterInt, episodeId=$episodeId, title=$title, host=$host, chapterCoverUri=$chapterCoverUri, coverWH=$coverWH, unlockCondition=$unlockCondition, onSelected=$onSelected)"
    }
}
