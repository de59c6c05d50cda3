/*
 * Lets both gallery data sources enable taps after loading and forward item taps.
 */
package gallery.recommend.datasource

import app.gallery.state.GalleryContentRVItemState

/**
 * 画廊项点击回调的共享契约，统一 Banner 与普通列表的通信接口。
 */
interface GalleryTapCallback {
    fun setTapEnabled(enabled: Boolean)
    fun onItemTap(index: Int, item: GalleryContentRVItemState)
}
