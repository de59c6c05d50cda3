/*
 * Holds one content list item; onPicked receives an Int along with the item itself.
 */
package manga.content.state

data class MangaContentRVItemState(
    val contentId: String,
    val name: String,
    val coverHost: String,
    val coverUrl: String,
    val viewCount: String,
    val chapter: String,
    val picParam: Pair<Int, Int>,
    val only4Vip: Boolean,
    val onPicked: (Int,MangaContentRVItemState)->Unit
)
