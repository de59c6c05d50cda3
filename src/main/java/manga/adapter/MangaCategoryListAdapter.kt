/*
 * Displays category names in a RecyclerView, inflating one category row per item and filling only
 * its name text.
 */
package manga.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ids.group2.LayoutIds
import app.ids.group2.ViewIds
import manga.book.state.CategoryState

/**
 * 分类适配器
 */
class MangaCategoryListAdapter(list:MutableList<CategoryState>) :
    RecyclerView.Adapter<MangaCategoryListAdapter.CategoryViewHolder>() {
    /**
     * Holds the caller's list itself, not a copy, so changes made to that list appear only after
     * the caller notifies this adapter.
     */
    private val items: MutableList<CategoryState> = list

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = items[position]
        holder.categoryNameView.text = item.name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.categoryItem, parent, false)
        return CategoryViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Looks up the name view once when the row is created, so each bind only sets its text.
     */
    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val categoryNameView: TextView = itemView.findViewById(ViewIds.categoryName)
    }
}
