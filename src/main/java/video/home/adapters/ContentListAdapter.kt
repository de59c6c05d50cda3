/*
 * Shows paged video items in a RecyclerView. PagingDataAdapter supplies the items, and
 * diffCallback decides which rows are redrawn. Each view holder fills in the cover image, name,
 * view count, duration and VIP flag from one item state. Rows whose item is still null are cleared
 * through bindEmpty instead. A cover tap goes through a ClickGuard check and then calls the item's
 * own onPicked callback with the item and the position it was bound at.
 */
package video.home.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.localization.Localizer
import app.resid.DimenIds
import app.resid.LayoutIds
import app.resid.ViewIds
import app.ui.common.ImageLoader
import app.video.state.VideoContentRVItemState as VideoContentItemState
import app.zip.ClickGuard
import com.google.android.material.imageview.ShapeableImageView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil

class ContentListAdapter :
    PagingDataAdapter<VideoContentItemState, ContentListAdapter.ContentViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.contentListItem, parent, false)
        return ContentViewHolder(view)
    }

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        // getItem returns null for a placeholder whose page is not loaded yet, so both branches
        // must be handled.
        val viewState = getItem(position)
        if (viewState == null) {
            holder.bindEmpty()
        } else {
            holder.bind(position, viewState)
        }
    }

    fun reset() {}

    class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cover: ShapeableImageView = itemView.findViewById(ViewIds.contentItemCover)
        var name: TextView = itemView.findViewById(ViewIds.contentItemName)
        var flag: ImageView = itemView.findViewById(ViewIds.contentItemFlag)
        var hot: TextView = itemView.findViewById(ViewIds.contentItemHot)
        var time: TextView = itemView.findViewById(ViewIds.contentItemTime)

        fun bind(position: Int, viewState: VideoContentItemState) {
            // The cover URL is host plus uri joined as strings; the width and height for the image
            // request come from coverWHPair converted with toInt.
            val imageUrl = viewState.coverHost + viewState.coverUri
            ImageLoader.instance.loadUrlWithPlaceholder(
                cover, imageUrl,
                viewState.coverWHPair.first.toInt(), viewState.coverWHPair.second.toInt()
            )
            name.text = viewState.name
            // The listener captures the position from this bind, so it passes that position to
            // onPicked.
            cover.setOnClickListener { onItemClick(viewState, position, it) }
            hot.text = viewState.viewCount
            // If formatting the duration throws, a localized fallback string is shown instead of
            // leaving the old text.
            try {
                time.text = formatDuration(viewState.timeSeconds)
            } catch (e: Exception) {
                time.text = Localizer.instance.getLocalizedString(60174)
            }
            flag.visibility = if (viewState.only4Vip) View.VISIBLE else View.GONE
        }

        /**
         * Splits seconds into hours, minutes and seconds and pads each with the localized zero
         * string. For example, 3725 gives hours 1, minutes 2 and seconds 5, which become
         * zeroStr+1, zeroStr+2 and zeroStr+5 joined by durStr. A zero part becomes zeroStr twice.
         * Parts of 10 or more stay unpadded, and hours have no upper limit. Zero or negative input
         * returns a separate localized string.
         */
        fun formatDuration(seconds: Long): String {
            if (seconds <= 0) {
                return Localizer.instance.getLocalizedString(30171)
            }

            val hours = seconds / 3600
            val minutes = (seconds - hours * 3600) / 60
            val remainingSeconds = seconds - hours * 3600 - minutes * 60
            val zeroStr = Localizer.instance.getLocalizedString(30172)
            val durStr = Localizer.instance.getLocalizedString(30173)
            val hoursStr = if (hours == 0L) {
                (zeroStr + zeroStr)
            } else {
                if (hours < 10) {
                    zeroStr + hours
                } else {
                    hours
                }
            }

            val minutesStr = if (minutes == 0L) {
                zeroStr + zeroStr
            } else {
                if (minutes < 10) {
                    zeroStr + minutes
                } else {
                    minutes
                }
            }

            val secondsStr = if (remainingSeconds == 0L) {
                zeroStr + zeroStr
            } else {
                if (remainingSeconds < 10) {
                    zeroStr + remainingSeconds
                } else {
                    remainingSeconds
                }
            }

            // hoursStr is either a String or a Long, so toString is needed before the string
            // concatenation starts.
            return hoursStr.toString() + durStr + minutesStr + durStr + secondsStr
        }

        /**
         * Used for placeholder rows: hides the VIP flag, clears the name and replaces the cover
         * with a transparent image and a background resource.
         */
        fun bindEmpty() {
            flag.visibility = View.GONE
            name.text = ""
            cover.setImageResource(android.R.color.transparent)
            cover.setBackgroundResource(DimenIds.firstDimen)
        }

        companion object {
            /**
             * The pick is only forwarded when ClickGuard.isFastClick returns false for this view.
             */
            private fun onItemClick(itemData: VideoContentItemState, position: Int, view: View) {
                if (!ClickGuard.isFastClick(view)) {
                    itemData.onPicked(position, itemData)
                }
            }
        }
    }

    companion object {
        /**
         * One shared callback instance, passed to the PagingDataAdapter constructor above.
         */
        val diffCallback =
            object : DiffUtil.ItemCallback<VideoContentItemState>() {
                override fun areItemsTheSame(
                    oldItem: VideoContentItemState,
                    newItem: VideoContentItemState
                ): Boolean {
                    // Items are matched by contentId.
                    return TextUtils.equals(oldItem.contentId,newItem.contentId)
                }

                override fun areContentsTheSame(
                    oldItem: VideoContentItemState,
                    newItem: VideoContentItemState
                ): Boolean {
                    // Contents are compared by every field but the click callback, so a changed
                    // item under the same id is redrawn.
                    return oldItem == newItem.copy(onPicked = oldItem.onPicked)
                }
            }
    }
}
