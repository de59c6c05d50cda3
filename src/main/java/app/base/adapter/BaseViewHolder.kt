package app.base.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The view holder the list adapters share. */
open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

/** Base of BaseRecyclerAdapter: a plain RecyclerView adapter. */
typealias BaseAdapter<VH> = RecyclerView.Adapter<VH>
