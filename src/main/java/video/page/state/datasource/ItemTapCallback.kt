/*
 * Lets a data source report item taps and first-load completion.
 */
package video.page.state.datasource

import app.video.state.VideoContentRVItemState

interface ItemTapCallback {

    fun onItemTap(index: Int, item: VideoContentRVItemState)

    fun onLoadFinished(initialized: Boolean)

}
