/*
 * Shows a chapter list in a RecyclerView, with one row highlighted as the current chapter. Binding
 * and clicks both move the highlight: onBindViewHolder paints the row at selectedPosition and
 * remembers its holder, and onItemClick unpaints that remembered holder before painting the tapped
 * one and passing the tap to the callback. reverseOrder flips both the list and the selected
 * index, records the new values in MangaPageState, and redraws every row.
 */
package manga.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ids.group2.IdsThree
import app.ids.group2.LayoutIds
import app.ids.group2.ViewIds
import app.localization.Localizer
import app.zip.ClickGuard
import manga.book.state.BookCatalogState
import manga.browse.MangaPageState

/**
 * 章节列表适配器
 */
class MangaCatalogAdapter(data:List<BookCatalogState>, onTaped: (position: Int, state:BookCatalogState) -> Unit
) : RecyclerView.Adapter<MangaCatalogAdapter.ChapterViewHolder>(){
    /**
     * Private copy of the constructor list, so reversing it never touches the caller's list.
     */
    private var items: MutableList<BookCatalogState> = arrayListOf()
    var selectedPosition: Int = 0// 当前选中项的位置索引
    var sortOrder:Int = 1
    private var selectedHolder: ChapterViewHolder? = null // 当前选中的ViewHolder引用
    private var onTapListener:((position: Int, state:BookCatalogState)->Unit)? = onTaped
    init {
        items.clear()
        items.addAll(data)
    }
    // 定义点击事件处理函数
    private fun onItemClick(adapter:MangaCatalogAdapter,holder: ChapterViewHolder, position: Int, data: BookCatalogState,view:View) {
        // Taps that ClickGuard reports as too fast are dropped entirely, so neither the highlight
        // nor the callback changes.
        if (!ClickGuard.isFastClick(view)) {
            // 重置之前选中的项的背景颜色
            adapter.selectedHolder?.let { it.resetSelection() }
            // 设置当前项的背景颜色
            adapter.selectedPosition = holder.adapterPosition
            adapter.selectedHolder = holder
            holder.holderView.isSelected = true
            holder.chapterNameView.setTextColor(holder.itemView.context.resources.getColor(IdsThree.resId))
            adapter.onTapListener?.invoke(position, data)
        }
    }
    override fun onBindViewHolder(holder: ChapterViewHolder, position: Int) {
        val item = items[position]

        // 设置文本内容
        holder.chapterNameView.text = if(TextUtils.isEmpty(item.title)) Localizer.instance.getLocalizedString(60136)+" "+item.episodeId  else  Localizer.instance.getLocalizedString(60136)+" "+item.title  // 内容
        // Every bind sets both the selected state and the text color, so a recycled holder never
        // keeps the highlight of the row it showed before.
        if (position == selectedPosition) {
            holder.holderView.isSelected = true
            selectedHolder = holder
            holder.chapterNameView.setTextColor(holder.itemView.context.resources.getColor(IdsThree.resId))
        } else {
            holder.holderView.isSelected = false
            holder.chapterNameView.setTextColor(Color.BLACK)
        }

        holder.chapterIndexView.text = item.episodeId // 索引

        // 设置VIP标记显示状态
        holder.vipFlagView.visibility = if (item.unlockCondition == 2) View.VISIBLE else View.INVISIBLE


        holder.itemView.setOnClickListener (null)
        // The lambda captures position and item from this bind, while onItemClick stores the
        // holder's live adapterPosition as the selection.
        holder.itemView.setOnClickListener {
            onItemClick(this,holder,position,item,it)
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.catalogItem, parent, false)
        return ChapterViewHolder(view)
    }
    class ChapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val chapterNameView: TextView = itemView.findViewById(ViewIds.catalogChapterName)
        val chapterIndexView: TextView = itemView.findViewById(ViewIds.catalogChapterIndex)
        val vipFlagView: ImageView = itemView.findViewById(ViewIds.catalogFlagVip)
        val holderView: ConstraintLayout = itemView.findViewById(ViewIds.catalogViewHolder)
        // 重置选中状态的方法
        fun resetSelection() {
            holderView.isSelected = false
            chapterNameView.setTextColor(Color.BLACK)
        }
    }

    /**
     * Only sets the fields; rows pick them up on their next bind, since nothing is notified here.
     */
    fun restoreState(cPosition:Int,sOrder:Int){
        this.selectedPosition = cPosition
        this.sortOrder = sOrder
    }
    fun reverseOrder(){
        this.items = items.reversed().toMutableList()
        val oldOrder = this.sortOrder
        this.sortOrder = if(oldOrder == 1) 0 else 1
        // The sort order was just toggled, so the index is mirrored: with 10 items and selection
        // 2, the new selection is 10 - 1 - 2 = 7, which is the same chapter.
        this.selectedPosition = if(this.sortOrder == oldOrder) this.selectedPosition else this.items.size -1 - this.selectedPosition
        MangaPageState.instance.pageIndex = this.sortOrder
        MangaPageState.instance.totalCount = this.selectedPosition
        // A full rebind is needed because every row's position and highlight change after the
        // reversal.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size
}
