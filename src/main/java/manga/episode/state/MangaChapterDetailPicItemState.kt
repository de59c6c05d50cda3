/*
 * viewType defaults to 0, and MangaChapterDataSource uses -1 for its tail item.
 */
package manga.episode.state

data class MangaChapterDetailPicItemState(
    val episodeId: String,
    val id: String,
    val width: Int,
    val height: Int,
    val rawWidth: Int,
    val rawHeight: Int,
    val picUri: String,
    val picName: String,
    val picMD5: String,
    val viewType: Int = 0
)
