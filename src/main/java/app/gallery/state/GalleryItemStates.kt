package app.gallery.state

/** The gallery grid item under the name the list adapter and the gallery view models use. */
typealias GalleryContentItemState = GalleryContentRVItemState

/** The gallery image item under the name the preview screen, its adapters and view models use. */
typealias GalleryPreviewItemState = GalleryPreviewRVState
