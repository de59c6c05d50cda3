/*
 * Shows privilege rows, each an icon, a title and a description taken from a PrivilegesEntity.
 * onCreateViewHolder builds a PrivilegeViewHolder, which finds its three views once.
 * onBindViewHolder passes the entity at each position to bindItem. Rows have no click handling.
 */
package app.vip.adapter.item

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.R
import app.common.adapter.BaseViewHolder
import app.vip.adapter.base.BaseListAdapter
import app.vip.entity.PrivilegesEntity

class PrivilegeAdapter(context: Context, layoutId: Int, data: List<PrivilegesEntity>) :
    BaseListAdapter<PrivilegesEntity>(context, layoutId, data) {

    /**
     * The base constructor leaves context and layoutId unset, so they are stored here.
     */
    init {
        this.context = context
        this.layoutId = layoutId
        this.items = data
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        (holder as PrivilegeViewHolder).bindItem(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return PrivilegeViewHolder(parent.inflateItem(layoutId))
    }

    class PrivilegeViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val iconView: ImageView
        val titleView: TextView
        val descView: TextView

        init {
            this.iconView = itemView.findViewById<ImageView>(R.id.iv_privilege_icon)
            this.titleView = itemView.findViewById<TextView>(R.id.tv_privilege_label)
            this.descView = itemView.findViewById<TextView>(R.id.tv_privilege_des)
        }

        fun bindItem(data: PrivilegesEntity) {
            // img is used as a drawable resource id.
            this.iconView.setImageResource(data.img)
            this.titleView.text = data.textLabel
            this.descView.text = data.textDes
        }
    }
}
