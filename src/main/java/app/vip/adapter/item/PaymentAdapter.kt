/*
 * Shows payment options in a RecyclerView, binding each PaymentEntity to a PaymentViewHolder row.
 * onBindViewHolder passes the entity at each position to bindItem. When pendingClick is set and
 * the position equals clickPosition, it also fires that row's click once. A tap marks the row's
 * layout selected and calls the entity's onTap with the bound position and entity. Later taps on a
 * selected row are ignored until the row is bound again.
 */
package app.vip.adapter.item

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.R
import app.common.adapter.BaseViewHolder
import app.localization.Localizer
import app.vip.adapter.base.BaseListAdapter
import app.vip.entity.PaymentEntity

class PaymentAdapter(context: Context, layoutId: Int, data: List<PaymentEntity>) :
    BaseListAdapter<PaymentEntity>(context, layoutId, data) {

    init {
        this.context = context
        this.layoutId = layoutId
        this.items = data
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // a pending click on this position is replayed once the item is bound
        if (pendingClick && position == clickPosition) {
            (holder as PaymentViewHolder).bindItem(position, items[position])
            // Runs after bindItem, so the click listener is in place and isSelected was just reset
            // to false; the replayed tap therefore passes the guard and reaches onTap.
            holder.itemView.performClick()
            // Cleared so the replay happens once; later binds of the same position only bind.
            pendingClick = false
        } else {
            (holder as PaymentViewHolder).bindItem(position, items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return PaymentViewHolder(parent.inflateItem(layoutId))
    }

    class PaymentViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val discountText: TextView
        val vipTimeText: TextView
        val vipPriceText: TextView
        val originalPriceText: TextView
        val vipNameText: TextView
        val itemLayout: ConstraintLayout

        init {
            this.discountText = itemView.findViewById<TextView>(R.id.tv_discount)
            this.vipTimeText = itemView.findViewById<TextView>(R.id.tv_vip_time)
            this.vipPriceText = itemView.findViewById<TextView>(R.id.tv_vip_price)
            this.originalPriceText = itemView.findViewById<TextView>(R.id.tv_origin_price)
            this.vipNameText = itemView.findViewById<TextView>(R.id.tv_vip_name)
            this.itemLayout = itemView.findViewById<ConstraintLayout>(R.id.cl_payment_item)
        }

        fun bindItem(position: Int, data: PaymentEntity) {
            this.discountText.visibility =
                if (data.showDiscountRate) View.VISIBLE else View.GONE
            this.discountText.text = data.discount
            this.vipTimeText.text = data.vipTime
            this.vipPriceText.text = data.vipNewPrice.toString()
            this.originalPriceText.text =
                Localizer.localizer.getLocalizedString(30165) + data.vipOriginPrice
            // Assigning flags replaces every paint flag with strike-through alone, which drops
            // anti-aliasing, so the next line must turn it back on.
            this.originalPriceText.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            this.originalPriceText.paint.isAntiAlias = true
            this.vipNameText.text = data.vipName

            // Reset on every bind so a recycled view does not keep the selected state of the row
            // it showed before.
            itemLayout.isSelected = false
            itemView.setOnClickListener {
                if (itemLayout.isSelected) {
                    return@setOnClickListener
                }
                itemLayout.isSelected = true
                data.onTap(position, data)
            }
        }
    }
}
