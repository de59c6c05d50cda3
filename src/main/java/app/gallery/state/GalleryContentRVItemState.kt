/*
 * Immutable data for one content list row, where onPicked takes an Int and the row itself.
 */
package app.gallery.state

data class GalleryContentRVItemState(
	val contentId: String,
	val name: String,
	val coverHost: String,
	val coverUri: String,
	val viewCount: String,
	val chapter: String,
	val coverWHPair: Pair<Int, Int>,
	val only4Vip: Boolean,
	val onPicked: (Int, GalleryContentRVItemState) -> Unit
)
