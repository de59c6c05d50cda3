/*
 * Shows SettingsEntity items as two-line rows, with the label as the title and the cached text as
 * the detail. Each bind also attaches an ItemClickHandler for the row's position.
 */
package app.browse.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.main.browse.ViewIds
import app.history.model.SettingsEntity
import app.ui.adapter.BaseRecyclerAdapter
import app.main.common.ui.holder.BaseViewHolder

class SimpleTextAdapter(
    context: Context,
    @LayoutRes resId: Int,
    data: MutableList<SettingsEntity>
) : BaseRecyclerAdapter<SettingsEntity>(context, resId, data) {

    init {
        // context is not reassigned here, so it stays as the base constructor set it.
        itemType = resId
        mItems = data
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        (holder as TwoLineViewHolder).bind(mItems[position])
        // The handler is recreated on each bind, so it keeps the position of the latest bind.
        holder.itemView.setOnClickListener(ItemClickHandler(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TwoLineViewHolder {
        return TwoLineViewHolder(inflate(parent, itemType))
    }

    class TwoLineViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val title: TextView = itemView.findViewById(ViewIds.TITLE)
        private val detail: TextView = itemView.findViewById(ViewIds.DETAIL)

        fun bind(data: SettingsEntity) {
            title.text = data.settingsLabel
            detail.text = data.settingsCache
        }
    }
}
