/*
 * Shows menu options as icon-and-text rows that toggle when tapped. The constructor copies the
 * given MenuState list and fills a parallel list of checked flags from each item's isSelected.
 * Binding draws the selected or unselected icon from that flag. A click flips the flag, swaps the
 * icon and reports the new state through the item's onItemSelected with its itemIndexId.
 */
package manga.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ids.group2.LayoutIds
import app.ids.group2.ViewIds
import manga.menu.state.MenuState

class OptionAdapter(data: List<MenuState>): RecyclerView.Adapter<OptionAdapter.OptionHolder>() {

    class OptionHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        private val imageView: ImageView = itemView.findViewById(ViewIds.option_icon)
        private val textView: TextView = itemView.findViewById(ViewIds.option_text)

        fun getImageView(): ImageView {
            return imageView
        }

        fun getTextView(): TextView {
            return textView
        }
    }

    private val items = mutableListOf<MenuState>()
    /**
     * Indexed like items; holds the toggled state so it survives rebinding, while the MenuState
     * objects are left unchanged here.
     */
    private val checkedStates: MutableList<Boolean> = mutableListOf()
    init {
        items.addAll(data)
        checkedStates.addAll(items.map { it.isSelected })
    }


    override fun onBindViewHolder(holder: OptionHolder, position: Int) {
        val item = items[position]

        if(checkedStates[position]) holder.getImageView().setImageResource(item.iconSelectedResId) else holder.getImageView().setImageResource(item.iconUnselectedResId)
        holder.getTextView().text = item.desText
        // A new listener replaces the old one on each bind, and it works on the position captured
        // at bind time.
        holder.itemView.setOnClickListener {
            // For example, a flag of false becomes true, the selected icon is drawn, and
            // onItemSelected(itemIndexId, true) is called.
            val isSelected = !checkedStates[position]
            checkedStates[position] = isSelected
            if(isSelected) holder.getImageView().setImageResource(item.iconSelectedResId) else holder.getImageView().setImageResource(item.iconUnselectedResId)
            item.onItemSelected(item.itemIndexId, isSelected)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionHolder {
        return OptionHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.item_option, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
