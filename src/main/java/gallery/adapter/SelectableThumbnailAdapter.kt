/*
 * Shows a strip of thumbnails with one marked as selected, and puts a badge and a dimming overlay
 * on items that aren't free. Selection is kept in two places: selectedPosition for full binds, and
 * a weak reference to the holder whose frame is currently lit, so the old frame can be cleared
 * without redrawing the list. A tap selects a row directly and calls onSelected. Callers can also
 * notify an item with a Boolean payload: true selects it and fires its onVpContentTaped, false
 * only clears its frame.
 */
package gallery.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.ImageLoader
import app.modules.gallery.LayoutIds
import app.modules.gallery.ViewIds
import app.gallery.state.GalleryPreviewItemState
import java.lang.ref.WeakReference

class SelectableThumbnailAdapter :
    RecyclerView.Adapter<SelectableThumbnailAdapter.ThumbnailViewHolder>() {

    private val items = mutableListOf<GalleryPreviewItemState>()
    /**
     * Held weakly so the adapter doesn't keep a holder alive; if it has been collected,
     * clearSelection leaves the frame alone.
     */
    private var selectedHolder: WeakReference<ThumbnailViewHolder>? = null
    /**
     * Starts at 0, so the first item is drawn as selected until setSelectedPosition or a tap
     * changes it.
     */
    private var selectedPosition = 0

    /**
     * Unmarks the previously remembered frame before remembering the new holder, so the old frame
     * goes dark without its row being rebound.
     */
    private fun selectHolder(holder: ThumbnailViewHolder) {
        clearSelection()
        selectedHolder = WeakReference(holder)
    }

    private fun handleItemClick(
        holder: ThumbnailViewHolder,
        dataItem: GalleryPreviewItemState,
        it: View
    ) {
        selectHolder(holder)
        holder.selectionFrame.isSelected = true
        // adapterPosition is read at tap time, so it reflects later inserts or moves; it is
        // RecyclerView.NO_POSITION (-1) while the row is being removed.
        selectedPosition = holder.adapterPosition
        dataItem.onSelected(dataItem.itemId, selectedPosition)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbnailViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.thumbnailItem, parent, false)
        return ThumbnailViewHolder(view)
    }

    private fun clearSelection() {
        selectedHolder?.get()?.selectionFrame?.isSelected = false
        selectedHolder?.clear()
    }

    override fun onBindViewHolder(
        holder: ThumbnailViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the first payload is read, and it is cast to Boolean; a payload of any other
            // type throws ClassCastException.
            if (payloads[0] as Boolean) {
                selectHolder(holder)
                holder.selectionFrame.isSelected = true
                // The callback is nullable here and is skipped when absent.
                items[position].onVpContentTaped?.invoke(items[position].itemId)
            } else {
                holder.selectionFrame.isSelected = false
            }
        }
    }

    override fun onBindViewHolder(holder: ThumbnailViewHolder, position: Int) {
        val dataItem = items[position]
        if (dataItem.isFree) {
            holder.badge.visibility = View.GONE
            holder.overlay.visibility = View.GONE
        } else {
            holder.badge.visibility = View.VISIBLE
            holder.overlay.visibility = View.VISIBLE
            // On the 0 to 255 alpha scale, 216 leaves the overlay about 85% opaque.
            holder.overlay.background.alpha = 216
        }
        // Re-registering the holder here keeps the weak reference pointed at whichever recycled
        // row now shows the selected item.
        if (selectedPosition == position) {
            selectHolder(holder)
            holder.selectionFrame.isSelected = true
        } else {
            holder.selectionFrame.isSelected = false
        }
        holder.itemView.setOnClickListener(null)
        holder.itemView.setOnClickListener { handleItemClick(holder, dataItem, it) }
        ImageLoader.loadUrlWithPlaceholder(
            holder.imageThumbnail, dataItem.url, dataItem.originWidth, dataItem.originHeight
        )
    }

    /**
     * Only stores the index and redraws nothing; the frame moves when the rows are next bound.
     */
    fun setSelectedPosition(position: Int) { selectedPosition = position }

    fun addItems(data: List<GalleryPreviewItemState>) {
        items.addAll(data)
        notifyDataSetChanged()
    }

    class ThumbnailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageThumbnail = itemView.findViewById<ImageView>(ViewIds.thumbnail)
        val overlay = itemView.findViewById<View>(ViewIds.overlay)
        val badge = itemView.findViewById<ImageView>(ViewIds.badge)
        val selectionFrame = itemView.findViewById<View>(ViewIds.selectionFrame)
    }
}
