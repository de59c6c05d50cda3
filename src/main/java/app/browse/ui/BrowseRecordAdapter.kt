/*
 * Shows a paged, mixed list of browse-history entries as date header rows and record rows, and
 * keeps a per-position list of checkbox flags for selection mode. The item's viewType picks the
 * holder; for record rows its dataType picks the comic, novel or video fields and a checkbox
 * handler. Flags are created lazily in onBindViewHolder, written by the checkbox handlers and
 * bulk-set by selectAll. Taps on comic or video records go through navigator modules looked up in
 * ModuleManager.
 */
package app.browse.ui

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.browse.LayoutIds
import app.browse.ViewIds
import app.browse.nav.BrowseNavigator
import app.history.model.BrowseHistoryMergeData
import app.module.ModuleManager
import app.nav.ActivityNavigator
import app.ui.adapter.BaseViewHolder
import app.ui.common.ImageLoader
import app.localization.Localizer
import app.zip.TextFormatter

class BrowseRecordAdapter(private val mContext: Context) :
    PagingDataAdapter<BrowseHistoryMergeData, BaseViewHolder>(diffCallback) {

    /**
     * Indexed by adapter position, not by item. It grows only as rows are bound, so it holds no
     * flag for a position that has not been shown yet.
     */
    private val selectedStates: MutableList<Boolean> = mutableListOf()
    /**
     * dateType and adType are compared with an item's viewType, while comicType, novelType and
     * videoType are compared with its dataType, so sharing the value 0 does not clash.
     */
    private val dateType = 0
    private val adType = 1
    private val comicType = 0
    private val videoType = 2
    private val novelType = 1

    /**
     * Redraws every row so each record's checkbox is shown or hidden to match.
     */
    var selectionMode = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

     /**
      * Items count as the same only when they are equal, and a content change is reported only
      * when the date differs.
      */
     class RecordDiffCallback : DiffUtil.ItemCallback<BrowseHistoryMergeData>() {
        override fun areItemsTheSame(
            oldItem: BrowseHistoryMergeData,
            newItem: BrowseHistoryMergeData
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: BrowseHistoryMergeData,
            newItem: BrowseHistoryMergeData
        ): Boolean {
            return oldItem.date == newItem.date
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Grows the list with false flags up to this position; flags already stored are kept
        // when a row is rebound.
        while (selectedStates.size <= position) selectedStates.add(false)
        when (holder) {
            is DateHolder -> {
                // Throws if the paging list holds a null placeholder at this position.
                val item = getItem(position)!!
                holder.bind(item)
            }

            is RecordHolder -> {
                val item = getItem(position)!!
                holder.bind(position, item)
                // The holder's current position is read at click time, so rows that move without a
                // rebind still open the record shown.
                holder.itemView.setOnClickListener { view ->
                    val clickPosition = holder.bindingAdapterPosition
                    if (clickPosition != RecyclerView.NO_POSITION) onItemClick(this, clickPosition, view)
                }
            }
        }
    }

    /**
     * Only dataType 0 and 2 navigate; any other type does nothing. mContext must be an Activity or
     * the cast throws ClassCastException, and the matching comic or video history must be
     * non-null. Example: a comic record opens its token with request code 0, and a video record
     * passes its title with request code 100.
     */
    private fun onItemClick(adapter: BrowseRecordAdapter, position: Int, view: View?) {
        val item = adapter.getItem(position)!!
           if(item.dataType == 0){
             val module = ModuleManager.getInstance().getModule(
               BrowseNavigator::class.java
             )
             module.openComicDetail (
                   mContext as Activity, 0, item.comicBrowseHistory!!.token
             )
         }else if(item.dataType == 2){
             val module = ModuleManager.getInstance().getModule(
                 ActivityNavigator::class.java
             )
             module.startForResult(
                 mContext as Activity, 100, item.videoBrowseHistory!!.title
             )

         }

    }
     inner class DateHolder(itemView:View) : BaseViewHolder(itemView) {
         private val tvTime: TextView = itemView.findViewById<TextView>(ViewIds.recordDate)
        fun bind(item: BrowseHistoryMergeData) {
            tvTime.text = item.date
        }
    }
    inner class RecordHolder(itemView:View) : BaseViewHolder(itemView) {
        private val ivCover: ImageView = itemView.findViewById(ViewIds.recordCover)
        private val title: TextView = itemView.findViewById(ViewIds.recordTitle)
        private val history: TextView = itemView.findViewById(ViewIds.recordHistory)
        private val episode: TextView = itemView.findViewById(ViewIds.recordEpisode)
        private val checkBox: CheckBox = itemView.findViewById(ViewIds.recordSelected)
     /**
      * The listener is replaced before isChecked is set at the end, so restoring the flag on a
      * recycled holder writes to this row's position and not to the previously bound one. An
      * unknown dataType returns early and leaves the recycled views and checkbox as they were.
      */
     fun bind(pos:Int, item: BrowseHistoryMergeData?) {
        when (item?.dataType) {
            comicType -> {
                val data = item.comicBrowseHistory
                // The text is a localized label followed by the amount; the string template
                // renders a null value as the text null.
                history.text = "${Localizer.instance.getLocalizedString(30448)}${data?.amount}"
                // The cover URL is host plus countryCode joined as text, so any missing part
                // appears as null inside the URL.
                ImageLoader.loadUrl(ivCover,"${item.host}${data?.summary?.countryCode}")
                title.text = data?.note
                episode.text = data?.tag
                checkBox.visibility = if (selectionMode) View.VISIBLE else View.GONE
                checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                    onVideoCheckChanged(this@BrowseRecordAdapter, pos, buttonView, isChecked)
                }
            }

            novelType -> {
                val data = item.galleryBrowseHistory
                history.text = "${Localizer.instance.getLocalizedString(30449)}${data?.count}"
                ImageLoader.loadUrl(ivCover,"${item.host}${data?.detail?.countryCode}")
                title.text = data?.code
                episode.text = data?.status
                checkBox.visibility = if (selectionMode) View.VISIBLE else View.GONE
                checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                    onGalleryCheckChanged(
                        this@BrowseRecordAdapter,
                        pos,
                        buttonView,
                        isChecked
                    )
                }
            }

            videoType -> {
                val data = item.videoBrowseHistory
                // Throws NullPointerException when the video history or its endTime is null.
                history.text = TextFormatter.format(data?.endTime!!)
                ImageLoader.loadUrl(ivCover,"${item.host}${data?.meta?.countryCode}")
                title.text = data?.note
                episode.text = data?.kind
                checkBox.visibility = if (selectionMode) View.VISIBLE else View.GONE
                checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                    onNovelCheckChanged(this@BrowseRecordAdapter, pos, buttonView, isChecked)
                }
            }

            else -> return
        }
        checkBox.isChecked = selectedStates[pos]
    }
    }

    /**
     * Each of the three handlers stores the checked state at the position captured when the row
     * was bound.
     */
    private fun onVideoCheckChanged(
        adapter: BrowseRecordAdapter,
        position: Int,
        view: CompoundButton?,
        checked: Boolean
    ) {
        adapter.selectedStates[position] = checked
    }

    private fun onGalleryCheckChanged(
        adapter: BrowseRecordAdapter,
        position: Int,
        view: CompoundButton?,
        checked: Boolean
    ) {
        adapter.selectedStates[position] = checked
    }

    private fun onNovelCheckChanged(
        adapter: BrowseRecordAdapter,
        position: Int,
        view: CompoundButton?,
        checked: Boolean
    ) {
        adapter.selectedStates[position] = checked
    }

    /**
     * View type 0 inflates a date row and 1 inflates a record row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

       return  when (viewType) {
            dateType -> DateHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.dateItem,parent, false))
            adType -> RecordHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.recordItem,parent, false))
            else -> super.createViewHolder(parent, viewType) as BaseViewHolder
        }
    }

    /**
     * Changes only flags that already exist, so rows not yet bound have no flag and start
     * unchecked when they are first bound. The full redraw then reapplies the stored flags through
     * each record's bind.
     */
    fun selectAll(isSelectedAll: Boolean) {
        val count = selectedStates.size
        if (count > 0) {
            for (i in 0 until count - 1) {
                selectedStates[i] = isSelectedAll
            }
        }
        notifyDataSetChanged()
    }

    companion object {
        /**
         * Kept in the companion because it must exist before the instance does, when it is passed
         * to the PagingDataAdapter constructor.
         */
        private val diffCallback = RecordDiffCallback()
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Items with a null or other viewType get the base result, which is 0 unless overridden,
        // so they bind as date rows.
        return when(item?.viewType){
            dateType -> dateType
            adType -> adType
            else -> super.getItemViewType(position)
        }
    }
    init {
        selectedStates.clear()
    }
}
