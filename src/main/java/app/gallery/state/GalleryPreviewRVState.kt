/*
 * Immutable data for one preview item, bundling its original size, flags and two callbacks.
 */
package app.gallery.state

data class GalleryPreviewRVState(
	val itemId: String,
	val url: String,
	val isFree: Boolean,
	val isDefault: Boolean,
	val originWidth: Int,
	val originHeight: Int,
	val onSelected: (String, Int) -> Unit,
    val onVpContentTaped: (String) -> Unit,
)
