/*
 * Shows reply images from a list of URL strings, loading each one with ImageLoader. Tapping an
 * image starts ReplyPicShowActivity with that image's URL as an extra. Starting the activity casts
 * context to Activity, so the adapter must be built with an Activity context.
 */
package app.browse.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.LayoutRes
import app.ui.common.ImageLoader
import app.localization.Localizer
import app.main.browse.ViewIds
import app.ui.adapter.BaseRecyclerAdapter
import app.main.common.ui.holder.BaseViewHolder
import com.evsatia.module_me.ui.activity.ReplyPicShowActivity

class ReplyPicAdapter(
    context: Context,
    @LayoutRes layoutResId: Int,
    data: List<String>
) : BaseRecyclerAdapter<String>(context, layoutResId, data) {

    init {
        this.context = context
        this.itemType = layoutResId
        // data is non-nullable here, so mItems is always replaced.
        mItems = data
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        ImageLoader.loadUrl((holder as ReplyImgViewHolder).ivReply, mItems[position])
        holder.itemView.setOnClickListener {
            val intent = Intent(context, ReplyPicShowActivity::class.java).apply {
                // The extra's key is a localized string, so the receiving activity can only find
                // the URL under the same key.
                putExtra(Localizer.getLocalizedString(30435), mItems[position])
            }
            (context as Activity).startActivity(intent)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ReplyImgViewHolder(inflate(parent, itemType))
    }

    class ReplyImgViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val ivReply: ImageView = itemView.findViewById(ViewIds.REPLY_IMAGE)
    }
}
