/*
 * Shows images from a list of Uris, setting each cover directly from its Uri. It attaches an
 * ItemClickHandler, built with the row position, to each row's action view.
 */
package app.browse.ui

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.browse.ViewIds
import app.ui.adapter.BaseRecyclerAdapter
import app.ui.adapter.BaseViewHolder

/**
 * 图片 Uri 列表适配器。
 */
class UriGridAdapter(ctx: Context, layout: Int, data: List<Uri>) :
    BaseRecyclerAdapter<Uri>(ctx, layout, data) {

    var uris: MutableList<Uri> = ArrayList()
        private set

    init {
        context = ctx
        itemType = layout
        // The cast does not copy, so uris is the caller's own list; only this class can reassign
        // it.
        uris = data as MutableList<Uri>
    }

    class ImageHolder(itemView: View) : BaseViewHolder(itemView) {
        private val cover: ImageView = itemView.findViewById(ViewIds.imageContent)
    val action: ImageView = itemView.findViewById(ViewIds.imageAction)
    fun bind(item: Uri) {
        cover.setImageURI(item)
    }
}
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        (holder as ImageHolder).bind(uris[position])
        // The handler receives the position at bind time, so the value can be out of date if rows
        // move without a rebind.
        holder.action.setOnClickListener(ItemClickHandler(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        ImageHolder(inflate(parent, itemType))
}
