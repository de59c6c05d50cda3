/*
 * Pairs a chapter id with a Long time value and compares, hashes and prints instances by both
 * fields, so the same chapter with a different time is a different value.
 */
package manga.book.state

class MangaBookChapterHistoryState(
    val chapterId: String,
    val time: Long
){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MangaBookChapterHistoryState) return false

        if (chapterId != other.chapterId) return false
        if (time != other.time) return false

        return true
    }

    override fun hashCode(): Int {
        var result = chapterId.hashCode()
        result = 31 * result + time.hashCode()
        return result
    }

    override fun toString(): String {
        return "MangaBookChapterHistoryState(chapterId=$chapterId, time=$time)"
    }
}
