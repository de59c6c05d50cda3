/*
 * Shows paged manga content as cover cards fed by Paging data. The companion diff callback tells
 * items apart by contentId and redraws them when their other fields change. onBindViewHolder
 * either binds a loaded item or clears the holder for a slot that is not yet loaded. Each bound
 * card loads its cover, fills its texts and VIP flag, and forwards cover taps to the item's own
 * onPicked callback after a fast-click check.
 */
package manga.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ids.group2.IdsFour
import app.ids.group2.LayoutIds
import app.ids.group2.ViewIds
import app.localization.Localizer
import app.ui.common.ImageLoader
import app.zip.ClickGuard
import com.google.android.material.imageview.ShapeableImageView
import manga.content.state.MangaContentRVItemState as MangaContentState

class MangaContentAdapter(): PagingDataAdapter<MangaContentState, MangaContentAdapter.ContentViewHolder>(diffCallback){
    /**
     * The diff callback lives in the companion because it is passed to the superclass constructor,
     * before any instance member exists.
     */
    companion object{
        private val diffCallback = object : DiffUtil.ItemCallback<MangaContentState>() {
            override fun areItemsTheSame(oldItem: MangaContentState, newItem: MangaContentState): Boolean {
                // TextUtils.equals treats two null ids as equal, so items without ids count as the
                // same item.
                return TextUtils.equals(oldItem.contentId,newItem.contentId)
            }

            override fun areContentsTheSame(oldItem: MangaContentState, newItem: MangaContentState): Boolean {
                // Contents are compared by every field but the click callback, so an item with the
                // same id but changed fields is redrawn.
                return oldItem == newItem.copy(onPicked = oldItem.onPicked)
            }

        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.contentItem, parent, false)
        createdCount++
        return ContentViewHolder(view)
    }

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        val itemState = getItem(position)
        // Paging gives null for placeholder slots, so the holder is wiped instead of keeping a
        // previous item's content.
        if(itemState == null){
            holder.clear()
        }else{
            holder.bind(position,itemState)
        }
    }

    private var createdCount = 0

    fun releaseResources() {
    }
    class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // 缓存控件
        private var coverImageView: ShapeableImageView = itemView.findViewById(ViewIds.contentCover)
        private var nameView: TextView = itemView.findViewById(ViewIds.contentName)
        private var flagView:ImageView = itemView.findViewById(ViewIds.contentFlag)
        private  var hotView:TextView = itemView.findViewById(ViewIds.contentHot)
        private var episodeView:TextView = itemView.findViewById(ViewIds.contentEpisode)
        private fun onItemClick(itemState:MangaContentState,position: Int,view:View) {
            if(!ClickGuard.isFastClick(view)){
                itemState.onPicked.invoke(position,itemState)
            }
        }
        fun bind(position: Int,itemState: MangaContentState) {
            // The cover address is the host and the path joined directly, so any separator has to
            // be in one of them.
            val url = itemState.coverHost + itemState.coverUrl
            ImageLoader.loadUrlWithPlaceholder(
                coverImageView,
                url,
                itemState.picParam.first,
                itemState.picParam.second
            )
            nameView.text = itemState.name
            // Only the cover is clickable; the listener is replaced on each bind, so it always
            // reports the item and position of the latest bind.
            coverImageView.setOnClickListener {
                onItemClick(itemState,position,it)
            }
            hotView.text = itemState.viewCount
            episodeView.text = Localizer.instance.getLocalizedString(30170)+itemState.chapter
            flagView.visibility = if(itemState.only4Vip) View.VISIBLE else View.GONE
        }
        /**
         * Undoes everything bind sets, including the click listener, so a placeholder row shows
         * nothing from its last item and cannot be tapped.
         */
        fun clear() {
            flagView.visibility = View.GONE
            nameView.text = ""
            hotView.text = ""
            episodeView.text = ""
            coverImageView.setOnClickListener(null)
            coverImageView.setImageResource(android.R.color.transparent)
            coverImageView.setBackgroundResource(IdsFour.firstResId)
        }
    }


}
