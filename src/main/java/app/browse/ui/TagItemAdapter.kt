/*
 * Shows MeListEntity rows with an icon, a label and version text. The row at position 1 can also
 * carry a red dot tag on its label. The tagEnabled flag is read only while a row is bound. So
 * setTagEnabled changes only rows bound after the call and does not itself rebind anything.
 */
package app.browse.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.main.browse.ViewIds
import app.history.model.MeListEntity
import app.ui.adapter.BaseRecyclerAdapter
import app.main.common.ui.holder.BaseViewHolder
import app.main.common.util.DisplayUtils
import com.evsatia.module_me.ui.reddot.TagTextView

class TagItemAdapter(
    context: Context,
    @LayoutRes resId: Int,
    data: MutableList<MeListEntity>
) : BaseRecyclerAdapter<MeListEntity>(context, resId, data) {

    /**
     * Starts false, so the dot stays hidden until setTagEnabled(true) is called and the row is
     * bound again.
     */
    private var tagEnabled: Boolean = false

    init {
        this.context = context
        this.itemType = resId
        mItems = data
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val itemHolder = holder as ItemViewHolder
        val item = mItems[position]
        itemHolder.bind(item)
        itemHolder.itemView.setOnClickListener(ItemClickHandler(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = inflate(parent, itemType)
        return ItemViewHolder(view)
    }

    /**
     * Only stores the flag; rows already on screen keep their state until they are rebound.
     */
    fun setTagEnabled(enabled: Boolean) {
        tagEnabled = enabled
    }

    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val icon: ImageView = itemView.findViewById(ViewIds.ICON)
        private val labelTag: TagTextView = itemView.findViewById(ViewIds.TAG_TITLE)
        private val version: TextView = itemView.findViewById(ViewIds.SUBTITLE)

        fun bind(itemData: MeListEntity) {
            icon.setImageResource(itemData.ivIcon)
            labelTag.text = itemData.labelText
            version.text = itemData.versionText

            // The position comes from the holder, not from a parameter, and is checked against the
            // fixed index 1.
            val position = bindingAdapterPosition
            // Only the second row can carry the red-dot tag
            if (position == 1) {
                if (tagEnabled) {
                    labelTag.setTagBgColor(0xFFFF0000.toInt())
                    labelTag.tagText = "."
                    // The tag text size is 4dp converted to pixels with the adapter's context.
                    labelTag.setTagTextSize(DisplayUtils.dpToPx(context!!, 4f))
                    labelTag.setTagTextColor(0xFFFF0000.toInt())
                } else {
                    // Clearing the tag here and below stops a recycled holder from keeping a dot
                    // from an earlier bind.
                    labelTag.tagText = ""
                }
            } else {
                labelTag.tagText = ""
            }
        }
    }
}
