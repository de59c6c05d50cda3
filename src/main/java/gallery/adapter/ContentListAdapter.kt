/*
 * Shows paged gallery content rows, each with a cover image, name, view count and VIP flag. Paging
 * supplies the items, and DIFF_CALLBACK decides which rows count as the same item and which need
 * redrawing. onBindViewHolder either binds a loaded item through ContentViewHolder.bind or, for an
 * empty slot where getItem returns null, clears the row with reset. A tap on a cover passes
 * through ClickGuard before the item's own onPicked callback gets the bound position and the item.
 */
package gallery.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.ImageLoader
import app.modules.common.util.ClickGuard
import app.modules.gallery.DrawableIds
import app.modules.gallery.LayoutIds
import app.modules.gallery.ViewIds
import app.gallery.state.GalleryContentItemState
import com.google.android.material.imageview.ShapeableImageView

class ContentListAdapter :
    PagingDataAdapter<GalleryContentItemState, ContentListAdapter.ContentViewHolder>(DIFF_CALLBACK) {
    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<GalleryContentItemState>() {
            override fun areItemsTheSame(
                oldItem: GalleryContentItemState,
                newItem: GalleryContentItemState
            ): Boolean {
                // Identity is the content id alone, and TextUtils.equals treats two null ids as
                // equal.
                return TextUtils.equals(oldItem.contentId, newItem.contentId)
            }

            override fun areContentsTheSame(
                oldItem: GalleryContentItemState,
                newItem: GalleryContentItemState
            ): Boolean {
                // Contents are compared by the fields a row shows, so a changed name, cover, view
                // count or VIP flag under the same id is redrawn by a diff.
                return TextUtils.equals(oldItem.contentId, newItem.contentId) &&
                    oldItem.name == newItem.name &&
                    oldItem.coverHost == newItem.coverHost &&
                    oldItem.coverUri == newItem.coverUri &&
                    oldItem.coverWHPair == newItem.coverWHPair &&
                    oldItem.viewCount == newItem.viewCount &&
                    oldItem.only4Vip == newItem.only4Vip
            }
        }
    }

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        // With paging placeholders, getItem gives null for a slot that isn't loaded yet. Calling
        // reset stops a recycled row from still showing an earlier item's name, flag or cover.
        getItem(position)?.let { bindHolder(holder, position, it) } ?: run { holder.reset() }
    }

    private fun bindHolder(holder: ContentViewHolder, position: Int, data: GalleryContentItemState) {
        holder.bind(position, data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself.
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.contentItem, parent, false)
        return ContentViewHolder(view)
    }

    fun release() {
    }

    class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cover: ShapeableImageView = itemView.findViewById(ViewIds.cover)
        val episode: TextView = itemView.findViewById(ViewIds.episode)
        var name: TextView = itemView.findViewById(ViewIds.name)
        var flag: ImageView = itemView.findViewById(ViewIds.flag)
        var hot: TextView = itemView.findViewById(ViewIds.hot)

        private fun handleClick(itemState: GalleryContentItemState, position: Int, v: View) {
            // A tap that ClickGuard reports as a fast click is dropped, so onPicked runs only for
            // taps it lets through.
            if (!ClickGuard.isFastClick(v)) {
                itemState.onPicked(position, itemState)
            }
        }

        fun reset() {
            name.text = ""
            flag.visibility = View.GONE
            cover.setImageResource(android.R.color.transparent)
            cover.setBackgroundResource(DrawableIds.icon_default_rec_content_img_placeholder)
        }

        fun bind(position: Int, itemState: GalleryContentItemState) {
            // Host and uri are joined with no separator, so host "H/" and uri "p.jpg" give
            // "H/p.jpg".
            val coverUrl = "${itemState.coverHost}${itemState.coverUri}"
            ImageLoader.loadUrlWithPlaceholder(cover, coverUrl, itemState.coverWHPair.first, itemState.coverWHPair.second)
            name.text = itemState.name
            // The listener captures the position at bind time and is replaced on each bind, so a
            // recycled row reports the item it now shows.
            cover.setOnClickListener { handleClick(itemState, position, it) }
            hot.text = itemState.viewCount
            // Both branches are set because rows are recycled; without the GONE branch, a row that
            // once showed a VIP item would keep the flag.
            flag.visibility = if(itemState.only4Vip) { View.VISIBLE } else { View.GONE }
        }
    }
}
