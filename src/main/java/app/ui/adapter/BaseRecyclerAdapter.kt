/*
 * Gives list adapters a typed item list, an item count taken from that list's size, view inflation
 * helpers and a click handler that forwards a bound position to an optional listener. A null list
 * passed to the constructor is replaced by an empty one, so data always holds a list. mItems and
 * dataArray read and write that same data property.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.adapter.BaseAdapter
import app.base.adapter.BaseViewHolder

/**
 * 列表适配器的基类
 */
abstract class BaseRecyclerAdapter<T>(mContext: Context, layoutResId: Int, data: List<T>?) : BaseAdapter<BaseViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    var itemClickListener: OnItemClickListener? = null
    var itemType: Int = 0
    var context: Context? = mContext
    var data: List<T>

    /**
     * Swapping in an empty ArrayList for a null argument keeps getItemCount at 0 instead of
     * failing on a null list.
     */
    init {


        var data = data
        if (data == null) {
            data = ArrayList()
        }

        this.data = data
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /** The item list under the names the list adapters read it by. */
    var mItems: List<T>
        get() = data
        set(value) { data = value }

    var dataArray: List<T>
        get() = data
        set(value) { data = value }

    /**
     * Passing false for attachToRoot applies the parent's layout params but leaves attaching the
     * view to the list itself.
     */
    fun inflate(parent: ViewGroup, layoutId: Int): View =
        LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

    fun inflateItemView(parent: ViewGroup, layoutId: Int): View = inflate(parent, layoutId)

    inner class ItemClickHandler(private val position: Int) : View.OnClickListener {

        override fun onClick(v: View) {

            // itemClickListener must be set before a click arrives. The position reported is the
            // one captured when this handler was created, not one looked up at click time.
            itemClickListener!!.onItemClick(v, position)
        }
    }
}
