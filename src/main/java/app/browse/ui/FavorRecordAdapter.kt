/*
 * Shows favourite records from a paging source as date header rows and record rows, with a
 * multi-select mode on top. The selection lives in selectedPositions as adapter positions. Each
 * bound record row observes that list and the selectAllState LiveData, so a change to either
 * refreshes its checkbox. Ticking a box goes back through onCheckedChanged, which edits
 * selectedPositions and tells the SelectionListener whether anything is selected and whether more
 * can be. Tapping a row opens the comic or video it holds.
 */
package app.browse.ui

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.browse.R
import app.browse.collection.ListenableArrayList
import app.browse.collection.ListenableList
import app.browse.nav.BrowseNavigator
import app.common.adapter.BaseViewHolder
import app.history.model.BrowseHistory
import app.history.model.ComicBrowseHistory as ComicFavorRecordEntity
import app.history.model.FavorRecordMergeData
import app.history.model.GalleryBrowseHistory as GalleryFavorRecordEntity
import app.history.model.VideoBrowseHistory as VideoFavorRecordEntity
import app.localization.Localizer
import app.module.ModuleManager
import app.nav.ActivityNavigator
import app.ui.common.ImageLoader
import app.zip.TextFormatter

class FavorRecordAdapter(
    private var context: Context,
    private var lifecycleOwner: LifecycleOwner
) :
    PagingDataAdapter<FavorRecordMergeData, BaseViewHolder>(
        DIFF_CALLBACK
    ) {
    companion object {
        /**
         * Items count as the same only when they are equal as whole objects. Contents are judged
         * by the date text alone, and TextUtils.equals treats two nulls as equal.
         */
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<FavorRecordMergeData> =
            object : DiffUtil.ItemCallback<FavorRecordMergeData>() {
                override fun areItemsTheSame(
                    oldItem: FavorRecordMergeData,
                    newItem: FavorRecordMergeData
                ): Boolean {
                    return oldItem == newItem
                }

                override fun areContentsTheSame(
                    oldItem: FavorRecordMergeData,
                    newItem: FavorRecordMergeData
                ): Boolean {
                    return TextUtils.equals(oldItem.date, newItem.date)
                }
            }
    }

    /**
     * View types (0 date, 1 record) and record data types (0 comic, 1 gallery, 2 video) are
     * separate number spaces, so itemViewType and galleryType can both be 1 without clashing.
     */
    private val itemViewType = 1
    private val galleryType = 1
    private val videoType = 2
    var dateViewType = 0
    var comicType = 0//漫画类型
    /**
     * Upper bound for selectedPositions, used by canSelectMore; it is reset to itemCount - 1 each
     * time a date row is bound.
     */
    private var selectableCount = 0
    /**
     * Record rows register a change callback on this list in bindItem, and that callback re-reads
     * the row's checkbox state.
     */
    val selectedPositions: ListenableArrayList<Int> =
        ListenableArrayList()
    //控制勾选框是否显示
    val selectAllState: MutableLiveData<Boolean> =
        MutableLiveData(false)
    /**
     * Gets the selection summary after each checkbox change; while it is null nothing is reported.
     */
    private var checkListener: SelectionListener? = null

    /**
     * A null item, or a view type that matches neither constant, falls back to the base adapter's
     * type.
     */
    override fun getItemViewType(position: Int): Int {
        val data: FavorRecordMergeData? = getItem(position)
        val type = data?.viewType
        return if (type != null && type == dateViewType) {
            dateViewType
        } else if (type != null && type == itemViewType) {
            itemViewType
        } else super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        var holder: BaseViewHolder
        if (viewType == dateViewType) {
            val itemView: View =
                LayoutInflater.from(parent.context).inflate(R.layout.item_favor_date_list, parent, false)
            holder = DateViewHolder(itemView)
        } else if (viewType == itemViewType) {
            val itemView: View =
                LayoutInflater.from(parent.context).inflate(R.layout.item_favor_content_list, parent, false)
            holder = RecordViewHolder(itemView)
        } else {
            holder = super.createViewHolder(parent, viewType)
        }
        return holder
    }

    /**
     * Binding any date row sets selectableCount to one less than the current item count, so 11
     * items give 10. The !! on getItem means a null item here throws.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (holder is DateViewHolder) {
            selectableCount = itemCount - 1
            val dateHolder: DateViewHolder = holder
            dateHolder.bindDate(getItem(position)!!)
        } else if (holder is RecordViewHolder) {
            val recordHolder: RecordViewHolder = holder
            recordHolder.bindItem(getItem(position)!!)
            // The listener reads the holder's current position at click time, so rows that move
            // without a rebind still open the record shown.
            holder.itemView.setOnClickListener { view ->
                val clickPosition = holder.bindingAdapterPosition
                if (clickPosition != RecyclerView.NO_POSITION) onItemClick(clickPosition, view)
            }
        }
    }

    /**
     * Picks the target by dataType. 0 opens the comic detail through the BrowseNavigator module
     * with the comicId. 2 passes 100 and the videoId to ActivityNavigator.startForResult. Gallery
     * records and other types do nothing. context must be an Activity, or the cast throws.
     */
    private fun onItemClick(position: Int, view: View) {
        val record: BrowseHistory? = getItem(position)!!.favorRecord
        if (getItem(position)!!.dataType == 0) {
            //漫画
            ModuleManager.getInstance().getModule(BrowseNavigator::class.java).openComicDetail(
                context as Activity,
                0,
                (record as ComicFavorRecordEntity).comicId!!
            )
        } else if (getItem(position)!!.dataType == 2) {
            //视频
            ModuleManager.getInstance().getModule(ActivityNavigator::class.java).startForResult(
                context as Activity,
                100,
                (record as VideoFavorRecordEntity).videoId!!
            )
        }
    }

    /**
     * Header row that only shows its item's date text.
     */
    inner class DateViewHolder(itemView: View) :
        BaseViewHolder(itemView) {
        private var dateView: TextView = itemView.findViewById(R.id.item_subscribe_tv_date)
        fun bindDate(data: FavorRecordMergeData) {
            dateView.setText(data.date)
        }
    }

    /**
     * Record row whose checkbox visibility follows selectAllState and whose checked state follows
     * selectedPositions.
     */
    inner class RecordViewHolder(itemView: View) :
        BaseViewHolder(itemView) {
        private var ivCover: ImageView
        private var titleView: TextView
        private var subtitleView: TextView
        private var timeView: TextView
        val checkBox: CheckBox

        /**
         * Created once per holder in init, so each re-registration in bindItem passes the same
         * callback object.
         */
        private var selectionObserver: ListenableList.ChangeCallback<ListenableList<Int>>

        private val selectAllObserver =
            Observer<Boolean> { selectAll -> onSelectAllChanged(this@RecordViewHolder, selectAll!!) }

        init {
            ivCover = itemView.findViewById(R.id.item_favor_iv_cover)
            titleView = itemView.findViewById(R.id.item_favor_tv_title)
            subtitleView = itemView.findViewById(R.id.item_favor_tv_subtitle)
            timeView = itemView.findViewById(R.id.item_favor_tv_time)

            checkBox = itemView.findViewById(R.id.item_favor_cb_select)

            itemView.findViewById<ConstraintLayout>(R.id.item_favor_layout)

            // Every kind of change, whether a single add, a range or a full reset, ends in
            // refreshCheckBox, so this row re-reads the state for its own position.
            selectionObserver = object : ListenableList.ChangeCallback<ListenableList<Int>>() {
                override fun onChanged(sender: ListenableList<Int>) {
                    onSelectionRefresh(this@RecordViewHolder)
                }

                override fun onItemRangeChanged(sender: ListenableList<Int>, positionStart: Int, count: Int) {
                    onSelectionRefresh(this@RecordViewHolder)
                }

                override fun onItemRangeInserted(sender: ListenableList<Int>, positionStart: Int, count: Int) {
                    onSelectionRefresh(this@RecordViewHolder)
                }

                override fun onItemRangeMoved(sender: ListenableList<Int>, fromPosition: Int, toPosition: Int, count: Int) {
                    onSelectionRefresh(this@RecordViewHolder)
                }

                override fun onItemRangeRemoved(sender: ListenableList<Int>, positionStart: Int, count: Int) {
                    onSelectionRefresh(this@RecordViewHolder)
                }

            }
        }

        /**
         * Picks the record subtype by dataType. Comics and galleries show a localized prefix plus
         * the page count, and videos show a formatted duration. When dataType matches none of
         * these, the text and cover views keep whatever the recycled holder showed before.
         */
        fun bindItem(favorRecordInfo: FavorRecordMergeData?) {
            var comicInfo: BrowseHistory? = null
            if (favorRecordInfo != null && favorRecordInfo.dataType == comicType) {//漫画
                comicInfo = favorRecordInfo.favorRecord as ComicFavorRecordEntity
                subtitleView.text =
                    (Localizer.instance.getLocalizedString(30448)
                            + comicInfo.pageCount)
            } else if (favorRecordInfo != null && favorRecordInfo.dataType == galleryType) {//图库
                comicInfo = favorRecordInfo.favorRecord as GalleryFavorRecordEntity
                subtitleView.text =
                    (Localizer.instance.getLocalizedString(30449)
                            + comicInfo.pageCount)
            } else if (favorRecordInfo != null && favorRecordInfo.dataType == videoType) {//视频
                comicInfo = favorRecordInfo.favorRecord as VideoFavorRecordEntity
                subtitleView.text = TextFormatter.format(comicInfo.videoDuration)
            }
            if (comicInfo != null) {
                // The cover URL is the host joined with the thumbnail's countryCode.
                ImageLoader.loadUrl(
                    ivCover, comicInfo.host + comicInfo.thumbnail?.countryCode
                )
                titleView.text = comicInfo.title
                timeView.text = comicInfo.totalBrowser
            }
            // The listener is set before refreshCheckBox, so setting the checked state while
            // binding also runs onCheckedChanged, which leaves an already matching selection as is.
            checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                onCheckedChanged(
                    this,
                    this@FavorRecordAdapter,
                    buttonView,
                    isChecked
                )
            }
            // Each holder registers one observer instance; registering it again on rebind is
            // ignored, and it is removed when lifecycleOwner is destroyed.
            selectAllState.observe(
                lifecycleOwner,
                selectAllObserver
            )
            selectedPositions.addChangeCallback(selectionObserver)

            refreshCheckBox()
        }

        fun refreshCheckBox() {
            // bindingAdapterPosition is the holder's position in the adapter; selection is kept by row
            // position, not by record.
            val isChecked: Boolean = isSelected(bindingAdapterPosition)
            checkBox.isChecked = isChecked
        }

        fun updateSelection(checked: Boolean) {
            val position = bindingAdapterPosition
            if (checked) {
                if (!isSelected(position)) addSelection(position)
            } else {
                removeSelection(position)
            }
        }
    }

    /**
     * Reacts to selectAllState: true shows this row's checkbox, and false takes it out of the
     * layout with GONE.
     */
    private fun onSelectAllChanged(toolHolder: RecordViewHolder, selectAll: Boolean) {
        toolHolder.checkBox.setVisibility(if (selectAll) View.VISIBLE else View.GONE)
    }

    private fun onSelectionRefresh(infoHolder: RecordViewHolder) {
        infoHolder.refreshCheckBox()
    }

    /**
     * Runs for user taps and also for isChecked changes made by refreshCheckBox. The selection is
     * updated first, so both listener calls see the new list size. For example, with
     * selectableCount 10 and nine selected, checking a tenth reports true, then false.
     */
    private fun onCheckedChanged(
        infoHolder: RecordViewHolder,
        adapter: FavorRecordAdapter,
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        infoHolder.updateSelection(isChecked)
        if (adapter.checkListener != null) {
            adapter.checkListener!!.onAnySelectionChanged(adapter.hasSelection())
        }
        if (adapter.checkListener != null) {
            adapter.checkListener!!.onSelectableChanged(adapter.canSelectMore())
        }
    }

    /**
     * Only reveals the checkboxes and selects nothing. postValue applies the value later on the
     * main thread, so observers see it after this call returns.
     */
    fun selectAll() {
        selectAllState.postValue(true)
    }

    /**
     * The list is cleared first so each row's callback unchecks its box. The checkboxes are then
     * hidden when the posted false arrives.
     */
    fun clearSelection() {
        selectedPositions.clear()
        selectAllState.postValue(false)
    }

    fun hasSelection(): Boolean {
        return selectedPositions.size > 0
    }

    /**
     * Adds every missing position from 0 to itemCount - 1, date rows included. Each add fires the
     * list callbacks, so bound rows refresh as it goes. With 11 items the list ends at size 11,
     * above a selectableCount of 10.
     */
    fun selectAllPositions() {
        val itemCount = itemCount
        if (itemCount > 0) {
            for (i in 0 until itemCount) {
                if (!isSelected(i)) {
                    addSelection(i)
                }
            }
        }
    }

    fun setSelectionListener(iCheckBoxState: SelectionListener) {
        checkListener = iCheckBoxState
    }

    /**
     * Removes only positions below the current itemCount; any stored position at or beyond it
     * stays in the list.
     */
    fun deselectAllPositions() {
        val itemCount = itemCount
        if (itemCount > 0) {
            for (i in 0 until itemCount) {
                if (isSelected(i)) {
                    removeSelection(i)
                }
            }
        }
    }

    fun isSelected(position: Int): Boolean {
        return selectedPositions.contains(position)
    }

    /**
     * True while fewer positions are stored than selectableCount. Before any date row is bound,
     * selectableCount is 0, so this is always false.
     */
    fun canSelectMore(): Boolean {
        return selectedPositions.size < selectableCount
    }

    fun removeSelection(position: Int): Boolean {
        return selectedPositions.remove(position)
    }

    fun addSelection(position: Int): Boolean {
        return selectedPositions.add(position)
    }

    /**
     * onSelectableChanged receives the result of canSelectMore, whatever its parameter name says.
     */
    interface SelectionListener {
        fun onAnySelectionChanged(anySelected: Boolean)
        fun onSelectableChanged(anySelected: Boolean)
    }
}
