/*
 * Shows each CountryItem as a row from item_country with its flag, name and a radio button that is
 * visible only on checked rows. Selection lives in the shared items' isChecked flags, so taps
 * change the caller's own list. findSelectedPosition reads the checked index back out.
 */
package app.country.select

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.country.R
import app.permission.country.CountryItem

class CountryAdapter(private val countryList: List<CountryItem>) :
    RecyclerView.Adapter<CountryAdapter.CountryViewHolder>() {
    /**
     * Keeps its last value when nothing is checked, so it then returns 0 or the index from an
     * earlier call.
     */
    private var selectedPosition = 0
    inner class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val flagImage: ImageView = itemView.findViewById(R.id.country_image)
        val nameText: TextView = itemView.findViewById(R.id.country_name)
        val countryRadioBtn: RadioButton = itemView.findViewById(R.id.country_checkbox)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_country, parent, false)
        return CountryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val item = countryList[position]
        holder.flagImage.setImageResource(item.flagResId)
        holder.nameText.text = item.countryName
        holder.countryRadioBtn.visibility = when (item.isChecked) {
            true -> View.VISIBLE
            else -> View.GONE
        }

        // RecyclerView reuses holders, so the listener is reset on every bind. Checked rows get
        // none and cannot be tapped off.
        if ( !item.isChecked )
            holder.itemView.setOnClickListener { onItemClicked(position, it) }
        else
            holder.itemView.setOnClickListener(null)
    }

    override fun getItemCount(): Int = countryList.size

    /**
     * Only unchecked rows call this, so the flip always sets true and the loop leaves exactly one
     * checked item. For example, tapping index 3 while index 0 is checked leaves only 3 checked.
     */
    private fun onItemClicked(position: Int, view: View) {
        countryList[position].isChecked = !countryList[position].isChecked
        val ic = countryList.size
        for (i in 0 until ic) {
            if ( i != position )
                countryList[i].isChecked = false
        }
        // Both the old and new rows change look and listener, and each listener captures its
        // bind-time position, so every row is rebound.
        notifyDataSetChanged()
    }

    /**
     * Returns the highest checked index.
     */
    fun findSelectedPosition(): Int {
        val ic = countryList.size
        for (i in 0 until ic) {
            if ( countryList[i].isChecked )
                selectedPosition = i
        }
        return selectedPosition
    }
}
