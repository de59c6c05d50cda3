/*
 * Shows a list of TextItem rows with a title and a detail, and tapping the detail copies it
 * through ClipboardCopier. The init block sets the base adapter's context, layout and data fields
 * from the constructor arguments, and onCreateViewHolder and onBindViewHolder then read those
 * fields.
 */
package app.browse.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.browse.ViewIds
import app.history.model.TextItem
import app.ui.adapter.BaseRecyclerAdapter
import app.ui.adapter.BaseViewHolder
import app.ui.common.ClipboardCopier

/**
 * 简单文本列表适配器。
 */
class TextListAdapter(ctx: Context, layout: Int, data: MutableList<TextItem>) :
    BaseRecyclerAdapter<TextItem>(ctx, layout, data) {

    private var clipboard: ClipboardCopier? = null

    init {
        context = ctx
        itemType = layout
        dataArray = data
    }

    inner class TextHolder(itemView: View) : BaseViewHolder(itemView) {
        private val title: TextView = itemView.findViewById(ViewIds.textTitle)
        val detail: TextView = itemView.findViewById(ViewIds.textDetail)
    fun bind(item: TextItem) {
        title.text = item.title
        detail.text = item.detail
        detail.setOnClickListener { view ->
            clipboard = ClipboardCopier(context!!, detail)
            clipboard?.copyText()
        }
    }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        (holder as TextHolder).bind(dataArray[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        TextHolder(inflate(parent, itemType))
}
