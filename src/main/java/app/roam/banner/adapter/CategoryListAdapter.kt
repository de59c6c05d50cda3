/*
 * Shows categories as a RecyclerView list of titles and passes the tab id of a tapped title to the
 * callback given at construction. The source list is copied once at creation. Each bind sets a
 * holder's tab id and title and replaces its click listener. clear empties the copy.
 */
package app.roam.banner.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.common.adapter.BaseRecyclerAdapter
import app.common.adapter.BaseRecyclerViewHolder
import app.roam.R
import app.roam.banner.state.RoamCategoryItemState

/**
 * 分类列表adapter
 */
open class CategoryListAdapter(
    private val sourceList: List<RoamCategoryItemState>,
    private val onCategoryPick: (String) -> Unit
) :
    BaseRecyclerAdapter<CategoryListAdapter.CategoryViewHolder>() {

    private val items = mutableListOf<RoamCategoryItemState>()

    init {
        items.addAll(sourceList)
    }

    /**
     * 清理数据
     */
    fun clear() {
        items.clear()
    }

    open class CategoryViewHolder(itemView: View) : BaseRecyclerViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.tvCategoryTitle)
        var tabId: String = ""
            private set

        /**
         * Holders are reused across positions, so the stored tab id and the listener are reset on
         * every bind. The listener reads tabId when tapped, so it reports the id of the item most
         * recently bound to this holder.
         */
        fun bind(data: RoamCategoryItemState, notify: (String) -> Unit) {
            tabId = data.tabId
            titleView.text = data.title
            titleView.setOnClickListener(null)
            titleView.setOnClickListener {
                notify(tabId)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = parent.inflateItem(R.layout.item_category)
        onItemViewCreated(view)
        return CategoryViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(items[position], onCategoryPick)
    }

    fun onItemViewCreated(view: View) {
        // 创建item view后的回调，默认不处理
    }
}
