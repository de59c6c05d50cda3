/*
 * Lists profile information rows, each a label plus either an image or a detail text, and chooses
 * the detail layout by comparing the bound label with localized strings. Binding the gender row
 * also records in isMale which gender its text named. getGenderCode turns that flag into the code
 * callers read, so the code reflects only the last gender row bound.
 */
package app.browse.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.browse.R
import app.common.adapter.BaseViewHolder
import app.history.model.InformationEntity
import app.localization.Localizer
import app.ui.adapter.BaseRecyclerAdapter
import app.ui.common.ImageLoader

class GenderListAdapter(
    context: Context,
    itemType: Int,
    data: List<InformationEntity>
) :
    BaseRecyclerAdapter<InformationEntity>(context, itemType, data) {
    /**
     * This false is set before init runs, and init then sets it to true, so getGenderCode returns
     * 0 until a gender row is bound.
     */
    private var isMale = false

    /**
     * Female gives 1 and male gives 0.
     */
    fun getGenderCode(): Int {
        return if (!isMale) 1 else 0
    }

    /**
     * Text equal to localized string 60182 selects the female icon and clears isMale; any other
     * text counts as male.
     */
    private fun getGenderDrawable(genderStr: String): Drawable {
        var genderDrawable: Drawable
        if (genderStr == Localizer.instance.getLocalizedString(60182)) {
            isMale = false
            genderDrawable = context!!.getResources().getDrawable(R.drawable.ic_gender_female)
        } else {
            isMale = true
            genderDrawable = context!!.getResources().getDrawable(R.drawable.ic_gender_male)
        }
        return genderDrawable
    }

    /**
     * The click handler is built with the position as it was at bind time.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val infoHolder = holder as GenderViewHolder
        infoHolder.bindGender(data[position])
        holder.itemView.setOnClickListener(
            ItemClickHandler(
                position
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return GenderViewHolder(
            inflateItemView(
                parent,
                itemType
            )
        )
    }

    init {
        this.context = context
        this.itemType = itemType
        this.data = data
        isMale = true
    }

    inner class GenderViewHolder(itemView: View) :
        BaseViewHolder(itemView) {
        private var titleView: TextView
        private var tvDetail: TextView
        private var ivDetail: ImageView

        init {
            titleView = itemView.findViewById(R.id.item_info_tv_title)
            tvDetail = itemView.findViewById(R.id.item_info_tv_detail)
            ivDetail = itemView.findViewById(R.id.item_info_iv_detail)
        }

        fun bindGender(data: InformationEntity) {
            titleView.setText(data.label)
            // Rows are told apart by their label text, so the branch taken depends on the current
            // locale's strings. The image branch loads detailImg without cache and hides the text
            // view.
            if (titleView.getText() == Localizer.instance.getLocalizedString(60181)) {
                ivDetail.visibility = View.VISIBLE
                tvDetail.visibility = View.GONE
                ImageLoader.loadUrlNoCache(ivDetail, data.detailImg!!)
            } else if (titleView.getText() == Localizer.instance.getLocalizedString(60180)) {
                // This branch sets the visibility of both views, since a recycled holder
                // may have had the image showing and the text hidden.
                ivDetail.visibility = View.GONE
                tvDetail.visibility = View.VISIBLE
                tvDetail.setText(data.detailText)
                tvDetail.setTextColor(ContextCompat.getColor(context!!, R.color.gender_text))
                val drawable = getGenderDrawable(data.detailText!!)
                // setCompoundDrawables draws with the drawable's own bounds, so without these 33
                // by 33 pixel bounds the icon would have no size.
                drawable.setBounds(0, 0, 33, 33)
                tvDetail.setCompoundDrawables(drawable, null, null, null)
            } else {
                // Plain rows reset the text colour and drop any icon that a recycled gender row
                // may have left.
                ivDetail.visibility = View.GONE
                tvDetail.visibility = View.VISIBLE
                tvDetail.setTextColor(Color.BLACK)
                tvDetail.setCompoundDrawables(null, null, null, null)
                tvDetail.setText(data.detailText)
            }
        }

    }
}
