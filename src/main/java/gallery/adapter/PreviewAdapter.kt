/*
 * Shows full-size preview images in a pager, one pinch-zoomable image per item, loaded at the
 * item's original width and height. Items only grow through addItems. A tap on an image reports
 * the item's id through its onVpContentTaped callback.
 */
package gallery.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.ImageLoader
import app.modules.gallery.LayoutIds
import app.modules.gallery.ViewIds
import app.gallery.state.GalleryPreviewItemState
import com.evsatia.bizlibrary.ui.PinchImageView

class PreviewAdapter :
    RecyclerView.Adapter<PreviewAdapter.PreviewViewHolder>() {
    private val items = mutableListOf<GalleryPreviewItemState>()

    private fun handleItemClick(dataItem: GalleryPreviewItemState, it: View) {
        dataItem.onVpContentTaped(dataItem.itemId)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.previewItem, parent, false)
        return PreviewViewHolder(view)
    }

    override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {
        val dataItem = items[position]
        // The listener is set again on every bind, so a recycled holder reports the item now bound
        // to it and not the one it showed before.
        holder.img.setOnClickListener { handleItemClick(dataItem, it) }
        ImageLoader.loadUrlSized(
            holder.img, dataItem.url, dataItem.originWidth, dataItem.originHeight
        )
    }

    fun addItems(newData: List<GalleryPreviewItemState>) {
        items.addAll(newData)
        // notifyDataSetChanged rebinds every row, not just the appended ones.
        notifyDataSetChanged()
    }

    class PreviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val img = itemView.findViewById<PinchImageView>(ViewIds.img).apply {
            setIsInViewPager2(true)
        }
    }
}
