package app.common.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** RecyclerView adapter base with the item inflater its subclasses use. */
abstract class BaseRecyclerAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    protected fun ViewGroup.inflateItem(layoutId: Int): View =
        LayoutInflater.from(context).inflate(layoutId, this, false)
}

/** The view holder CategoryListAdapter's holders extend. */
typealias BaseRecyclerViewHolder = RecyclerView.ViewHolder

/** The shared view holder under this package's name. */
typealias BaseViewHolder = app.base.adapter.BaseViewHolder
