package app.vip.adapter.base

import android.content.Context
import app.common.adapter.BaseRecyclerAdapter
import app.common.adapter.BaseViewHolder

abstract class BaseListAdapter<T>(mContext: Context, layoutResId: Int, data: List<T>?) :
    BaseRecyclerAdapter<BaseViewHolder>() {
    // context and layoutId are assigned by the subclasses after construction
    var context: Context? = null
    var layoutId: Int = 0
    var items: List<T>
    var clickPosition: Int = 0
    var pendingClick: Boolean = false

    init {
        // A null list becomes an empty list, so getItemCount returns zero rather than failing.
        items = data ?: ArrayList<T>()
    }

    /**
     * With pendingClick set, binding this position replays its click once.
     */
    fun selectPosition(position: Int) {
        clickPosition = position
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
