/*
 * Groups one gallery's id, title, VIP flag and ordered preview items.
 */
package app.gallery.state

data class GalleryPreviewState(
	val galleryId: String,
    val title: String,
	val isOnlyVip: Boolean,
	val galleryList: List<GalleryPreviewRVState>)
