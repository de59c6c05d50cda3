/*
 * Holds one content item's display values, cover size as a Pair, and a callback receiving an Int
 * and the item.
 */
package app.video.state

data class VideoContentRVItemState(
    val contentId: String,
    val name: String,
    val coverHost: String,
    val coverUri: String,
    val viewCount: String,
    val chapter: String,
    val timeSeconds: Long,
    val coverWHPair: Pair<Int, Int>,
    val only4Vip: Boolean,
    val onPicked: (Int, VideoContentRVItemState) -> Unit
)
