/*
 * Shows Article feedback entries as numbered rows, each with the Base64-decoded description and a
 * status line. onCreateViewHolder builds a FeedbackViewHolder from the layout given at
 * construction. onBindViewHolder fills that holder from mItems by position and attaches an
 * ItemClickHandler for the same position. Whether an item is pinned decides the status text and
 * its colour. A pinned item from an unverified author also gets a small red dot tag on its content
 * text.
 */
package app.browse.ui

import android.content.Context
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import app.model.Article
import app.localization.Localizer
import app.main.browse.ColorIds
import app.main.browse.ViewIds
import app.ui.adapter.BaseRecyclerAdapter
import app.main.common.ui.holder.BaseViewHolder
import app.main.common.util.DisplayUtils
import com.evsatia.module_me.ui.reddot.TagTextView

class FeedbackAdapter(
    context: Context,
    @LayoutRes layoutResId: Int,
    data: List<Article>?
) : BaseRecyclerAdapter<Article>(context, layoutResId, data) {

    /**
     * A null data argument leaves mItems as the base class set it.
     */
    init {
        this.context = context
        this.itemType = layoutResId
        data?.let { mItems = it }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        (holder as FeedbackViewHolder).bind(mItems[position], position)
        // A new handler is made on each bind, holding the position of that bind.
        holder.itemView.setOnClickListener(ItemClickHandler(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Every row inflates the same itemType layout, whatever viewType is.
        return FeedbackViewHolder(inflate(parent, itemType))
    }

    fun updateData(data: List<Article>) {
        mItems = data
    }

    inner class FeedbackViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val content: TagTextView = itemView.findViewById(ViewIds.CONTENT)
        private val status: TextView = itemView.findViewById(ViewIds.STATUS)

        fun bind(feedbackInfo: Article, position: Int) {
            // The feedback content is stored Base64-encoded
            val bytes = Base64.decode(feedbackInfo.description.trim(), Base64.DEFAULT)
            // Numbering is 1-based, so position 0 shows "1." before the decoded text; Kotlin's
            // String(ByteArray) decodes the bytes as UTF-8.
            content.text = "${position + 1}." + String(bytes)

            // Unpinned items clear tagText, so a recycled holder does not keep a dot from an
            // earlier pinned row.
            if (feedbackInfo.isPinned) {
                // The dot appears only when the item is pinned and its author is not verified.
                if (!feedbackInfo.author!!.verified) {
                    content.tagText = "."
                    content.setTagTextColor(0xFFFF0000.toInt())
                    content.setTagBgColor(0xFFFF0000.toInt())
                    // The tag text size is 4dp converted to pixels with the adapter's context.
                    content.setTagTextSize(DisplayUtils.dpToPx(this@FeedbackAdapter.context!!, 4f))
                } else {
                    content.tagText = ""
                }
            } else {
                content.tagText = ""
            }

            // Pinned and unpinned items show two different localized strings from Localizer.
            status.setText(
                if (feedbackInfo.isPinned) Localizer.getLocalizedString(60184)
                else Localizer.getLocalizedString(60185)
            )
            // The colour resource is resolved against the adapter's context: HIGHLIGHT for pinned
            // items, MUTED otherwise.
            status.setTextColor(
                ContextCompat.getColor(
                    this@FeedbackAdapter.context!!,
                    if (feedbackInfo.isPinned) ColorIds.HIGHLIGHT else ColorIds.MUTED
                )
            )
        }
    }
}
