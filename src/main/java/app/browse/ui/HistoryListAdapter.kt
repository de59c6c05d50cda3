/*
 * Lists Notice entries as rows holding an image and a description. A click on a row switches on
 * the item's count, and each branch gets its module from ModuleManager and passes the item's
 * title. Count 0 opens a comic detail through BrowseNavigator. Count 1 shows a menu through
 * MenuLauncher. Count 2 starts an activity for result through ActivityNavigator, and any other
 * count does nothing. Each branch casts context to Activity, so this adapter needs an Activity
 * context.
 */
package app.browse.ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.model.Notice
import app.nav.ActivityNavigator
import app.config2.AppConfig
import app.ui.common.ImageLoader
import app.module.ModuleManager
import app.main.browse.ViewIds
import app.ui.adapter.BaseRecyclerAdapter
import app.main.common.ui.holder.BaseViewHolder
import manga.menu.launcher.MenuLauncher
import app.browse.nav.BrowseNavigator

class HistoryListAdapter(
    context: Context,
    @LayoutRes resId: Int,
    listData: List<Notice>?
) : BaseRecyclerAdapter<Notice>(context, resId, listData) {

    init {
        itemType = resId
        this.context = context
        // A null listData leaves the base class's mItems in place.
        listData?.let { mItems = it }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val itemHolder = holder as HistoryViewHolder
        itemHolder.bind(mItems[position])
        itemHolder.itemView.setOnClickListener {
            // The item is looked up when the click happens, using the position captured at bind
            // time.
            when (mItems[position].count) {
                0 -> {
                    val browseNav = ModuleManager.getInstance().getModule(BrowseNavigator::class.java)
                    browseNav.openComicDetail(context as Activity, 0, mItems[position].title)
                }
                1 -> {
                    val menuLauncher = ModuleManager.getInstance().getModule(MenuLauncher::class.java)
                    menuLauncher.showMenu(context as Activity, 10, mItems[position].title)
                }
                2 -> {
                    val activityNav = ModuleManager.getInstance().getModule(ActivityNavigator::class.java)
                    activityNav.startForResult(context as Activity, 100, mItems[position].title)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val view = inflate(parent, itemType)
        return HistoryViewHolder(view)
    }

    class HistoryViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val historyImg: ImageView = itemView.findViewById(ViewIds.HISTORY_ICON)
        val title: TextView = itemView.findViewById(ViewIds.HISTORY_TITLE)

        /**
         * A null Notice leaves the holder's views as they were.
         */
        fun bind(data: Notice?) {
            data?.let {
                // The image URL is the host that AppConfig resolves from the subtitle, followed by
                // the detail's countryCode.
                val host = AppConfig.getInstance().resolveHost(it.subtitle)
                ImageLoader.loadUrl(historyImg, "$host${it.detail?.countryCode}")
                title.text = it.description
            }
        }
    }
}
