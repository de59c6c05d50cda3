/*
 * Holds gallery state in one shared instance: a loop-padded banner list, preview data, a map of
 * preview items and two position counters. updateBanners and updateItemMap replace their
 * collections' contents wholesale.
 */
package app.gallery.data

import app.gallery.state.GalleryPreviewRVState
import app.gallery.state.GalleryPreviewState
import app.roam.banner.state.BannerItemState

class GalleryDataHolder {

	companion object { @JvmStatic val instance: GalleryDataHolder = GalleryDataHolder() }

	fun hasBanners(): Boolean = bannerList.isNotEmpty()

	val bannerList: MutableList<BannerItemState> = mutableListOf()

	private var previewData: GalleryPreviewState? = null

	/**
	 * Reading this before the first assignment throws, because the getter force-unwraps the null
	 * backing field.
	 */
	var previewState: GalleryPreviewState
		get() = previewData!!
		set(newData) {
			previewData = newData
		}

	fun updateBanners(bannerList: List<BannerItemState>) {
		// An empty input keeps the previous banners instead of clearing them.
		if (bannerList.isEmpty()) return
		this.bannerList.clear()

		// pad with the last item in front and the first item at the end so the banner can loop
		if (bannerList.size >= 2) this.bannerList.add(bannerList.last())
		for (banner: BannerItemState in bannerList) {
			this.bannerList.add(banner)
		}
		// Example: input [A, B, C] becomes [C, A, B, C, A], while a single item [A] stays [A] with
		// no padding.
		if (bannerList.size >= 2) this.bannerList.add(bannerList.first())
	}

	val itemMap: MutableMap<String, GalleryPreviewRVState> = mutableMapOf()

	var selectedIndex = -1

	var currentPosition = 0

	fun onContentChanged(contentId: String) {

    }

	/**
	 * Clearing first ensures keys absent from data don't survive from the previous map.
	 */
	fun updateItemMap(data: Map<String, GalleryPreviewRVState>) {
		this.itemMap.clear()
		this.itemMap.putAll(data)
	}
}
