/*
 * Carries everything shown about a single book as an immutable value: naming and status numbers,
 * cover, translation file, favourite flag, reading history and author. Equality, hashing and
 * toString are written out by hand over all twenty-four properties in declaration order. A
 * property added to the constructor has to be added to all three, or equal books could hash apart
 * or differing books could compare equal.
 */
package manga.book.state

class MangaBookState(
    val bookId: String,
    val bookName: String,
    val region: String,
    val orientation: Int,
    val bookDes: String,
    val tagList: List<BookTag>,
    val episodeCount: Int,
    val viewCount: String,
    val updateStatus: Int,
    val transStatus: Int,
    val transEpisodes: Int,
    val showMargin: Boolean,
    val onlyForVip: Boolean,
    val displayType: Int,
    val host: String,
    val coverUri: String,
    val coverWHPair: Pair<Int, Int>,
    val translateFileUri: String,
    val translateFileName: String,
    val translateFileMD5: String,
    val hasFav: Boolean,
    val historyInfo: MangaBookChapterHistoryState,
    val authorName: String,
    val authorHeadUrl: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MangaBookState) return false

        if (bookId != other.bookId) return false
        if (bookName != other.bookName) return false
        if (region != other.region) return false
        if (orientation != other.orientation) return false
        if (bookDes != other.bookDes) return false
        // This is List equality, so the tags must match in the same order, each by BookTag's own
        // equals.
        if (tagList != other.tagList) return false
        if (episodeCount != other.episodeCount) return false
        // viewCount is a String, so two counts with the same number but different text, such as
        // "1000" and "1,000", compare as different.
        if (viewCount != other.viewCount) return false
        if (updateStatus != other.updateStatus) return false
        if (transStatus != other.transStatus) return false
        if (transEpisodes != other.transEpisodes) return false
        if (showMargin != other.showMargin) return false
        if (onlyForVip != other.onlyForVip) return false
        if (displayType != other.displayType) return false
        if (host != other.host) return false
        if (coverUri != other.coverUri) return false
        if (coverWHPair != other.coverWHPair) return false
        if (translateFileUri != other.translateFileUri) return false
        if (translateFileName != other.translateFileName) return false
        if (translateFileMD5 != other.translateFileMD5) return false
        if (hasFav != other.hasFav) return false
        // Delegates to MangaBookChapterHistoryState.equals, so the nested history is compared by
        // chapter id and time rather than by reference.
        if (historyInfo != other.historyInfo) return false
        if (authorName != other.authorName) return false
        if (authorHeadUrl != other.authorHeadUrl) return false

        return true
    }

    /**
     * Folds each property into a running hash based on 31, in the same order that equals checks
     * them, so equal books always get equal hash codes. Int fields are added directly: for
     * orientation 2, the step takes 31 times the value accumulated through region, plus 2.
     */
    override fun hashCode(): Int {
        var result = bookId.hashCode()
        result = 31 * result + bookName.hashCode()
        result = 31 * result + region.hashCode()
        result = 31 * result + orientation
        result = 31 * result + bookDes.hashCode()
        result = 31 * result + tagList.hashCode()
        result = 31 * result + episodeCount
        result = 31 * result + viewCount.hashCode()
        result = 31 * result + updateStatus
        result = 31 * result + transStatus
        result = 31 * result + transEpisodes
        // Booleans are mapped to 1 or 0 to join the sum. Int arithmetic wraps on overflow, so long
        // chains like this one still produce an Int.
        result = 31 * result + if (showMargin) 1 else 0
        result = 31 * result + if (onlyForVip) 1 else 0
        result = 31 * result + displayType
        result = 31 * result + host.hashCode()
        result = 31 * result + coverUri.hashCode()
        result = 31 * result + coverWHPair.hashCode()
        result = 31 * result + translateFileUri.hashCode()
        result = 31 * result + translateFileName.hashCode()
        result = 31 * result + translateFileMD5.hashCode()
        result = 31 * result + if (hasFav) 1 else 0
        // Uses the nested history's hash, which combines chapterId and time, and so stays
        // consistent with the equals check on historyInfo.
        result = 31 * result + historyInfo.hashCode()
        result = 31 * result + authorName.hashCode()
        result = 31 * result + authorHeadUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "MangaBookState(bookId=$bookId, bookName=$bookName, region=$region, orientation=$orientation, bookDes=$bookDes, tagList=$tagList, episodeCount=$episodeCount, viewCount=$viewCount, updateStatus=$updateStatus, transStatus=$transStatus, transEpisodes=$transEpisodes, showMargin=$showMargin, onlyForVip=$onlyForVip, displayType=$displayType, host=$host, coverUri=$coverUri, coverWHPair=$coverWHPair, translateFileUri=$translateFileUri, translateFileName=$translateFileName, translateFileMD5=$translateFileMD5, hasFav=$hasFav, historyInfo=$historyInfo, authorName=$authorName, authorHeadUrl=$authorHeadUrl)"
    }

}
