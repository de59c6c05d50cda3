/*
 * Shows a chapter's pictures as a scrolling list of page rows, with one footer row added at the
 * end. Each picture is loaded as a bitmap with Glide, and a text cover and a mosaic can be drawn
 * over it. submitItems fills the list and appends the footer. getItemViewType sends picture rows
 * and footer rows to different holders, and the adapter's own viewType picks between the text and
 * frame layout families. onBindViewHolder first shows the page number, then swaps in the bitmap
 * when it arrives and applies the cover and mosaic according to isShowMask and the user's VIP
 * status, reading their data from the shared MangaPageState singleton by item id.
 */
package manga.adapter

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ids.group2.LayoutIds
import app.ids.group2.ViewIds
import app.localization.Localizer
import app.user.session.UserManager
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.evsatia.module_manga.pcywbutil.ui.FrameTextCoverLayout
import com.evsatia.module_manga.pcywbutil.ui.MosaicFrameView
import com.evsatia.module_manga.pcywbutil.ui.MosaicView
import com.evsatia.module_manga.pcywbutil.ui.TextCoverLayout
import manga.browse.MangaPageState
import manga.episode.state.MangaChapterDetailPicItemState

// viewType 0 uses the text cover layouts, any other value the frame cover layouts;
// item view type 0 is a picture, -1 the footer
class MangaPageAdapter(private val viewType: Int): RecyclerView.Adapter<MangaPageAdapter.BaseHolder>() {

    /**
     * Holds the picture and page-number views that every picture row uses; reset, bindCover and
     * bindMosaic do nothing here, so a FooterHolder can be passed through the same calls without
     * effect.
     */
    open class BaseHolder (itemView: View): RecyclerView.ViewHolder(itemView) {

        private val imageView: ImageView = itemView.findViewById(ViewIds.page_image)
        private val textView: TextView = itemView.findViewById(ViewIds.page_index)

        fun getImageView(): ImageView {
            return imageView
        }

        fun getTextView(): TextView {
            return textView
        }

        /**
         * Called by onBindViewHolder when the position has no item; subclasses clear whatever they
         * draw.
         */
        open fun reset() {

        }

        /**
         * isShow false hides the cover; otherwise both the displayed size and the raw picture size
         * are handed to the cover view along with the chapter id used to look up its data.
         */
        open fun bindCover(isShow: Boolean, defaultWidth: Int, defaultHeight: Int, rawWidth: Int, rawHeight: Int, chapterId: String) {

        }

        open fun bindMosaic(isShow: Boolean, defaultWidth: Int, defaultHeight: Int, rawWidth: Int, rawHeight: Int, chapterId: String, onClick: (() -> Unit)?) {

        }

    }

    /**
     * Built for picture rows when the adapter's viewType is 0.
     */
    class TextCoverHolder(itemView: View): BaseHolder(itemView) {

        private val mosaicView: MosaicView = itemView.findViewById(ViewIds.mosaic)
        private val coverLayout: TextCoverLayout = itemView.findViewById(ViewIds.text_cover)

        override fun reset() {
            super.reset()
            // Clears the picture to transparent so a recycled row does not keep showing an old
            // page.
            getImageView().setImageResource(android.R.color.transparent)
        }

        override fun bindCover(
            isShow: Boolean,
            defaultWidth: Int,
            defaultHeight: Int,
            rawWidth: Int,
            rawHeight: Int,
            chapterId: String
        ) {
            super.bindCover(isShow, defaultWidth, defaultHeight, rawWidth, rawHeight, chapterId)
            // Returns early so no cover data is looked up while the cover is hidden.
            if (!isShow) {
                getCoverLayout().visibility = View.GONE
                return
            }
            getCoverLayout().visibility = View.VISIBLE
            // The cover gets exactly the width and height that onBindViewHolder gives the image
            // view, so it lines up with the picture.
            getCoverLayout().layoutParams.height = defaultHeight
            getCoverLayout().layoutParams.width = defaultWidth
            // When detailMap is null, no cover data is set and the layout keeps whatever it had; a
            // chapterId missing from the map passes null to setCoverData.
            MangaPageState.getInstance().detailMap?.let {
                getCoverLayout().setCoverData(defaultWidth, defaultHeight, rawWidth, rawHeight, it[chapterId])
            }

        }

        override fun bindMosaic(isShow: Boolean, defaultWidth: Int, defaultHeight: Int, rawWidth: Int, rawHeight: Int, chapterId: String, onClick: (() -> Unit)?) {
            super.bindMosaic(isShow, defaultWidth, defaultHeight, rawWidth, rawHeight, chapterId, onClick)
            if (!isShow) {
                getMosaicView().visibility = View.GONE
                return
            }
            // The mosaic is made visible only when the episode detail has a mask entry for this
            // chapterId; otherwise it keeps its earlier visibility, which onBindViewHolder has
            // already set to GONE.
            MangaPageState.getInstance().episodeDetail?.let { data ->
                data.textPrivacyMaskMap?.get(chapterId)?.let { info ->
                    getMosaicView().visibility = View.VISIBLE
                    getMosaicView().setMosaicData(defaultWidth, defaultHeight, rawWidth, rawHeight, info.maskItems)
                    // Calls the onClick given at bind time; a null onClick makes a tap do nothing.
                    getMosaicView().setOnMosaicClickListener {
                        onClick?.let { it() }
                    }
                }
            }
        }

        fun getMosaicView(): MosaicView {
            return mosaicView
        }

        fun getCoverLayout(): TextCoverLayout {
            return coverLayout
        }
    }

    /**
     * Same steps as TextCoverHolder, using the frame variants of the mosaic and cover views; built
     * for picture rows when the adapter's viewType is not 0.
     */
    class FrameCoverHolder(itemView: View): BaseHolder(itemView) {

        private val mosaicView: MosaicFrameView = itemView.findViewById(ViewIds.mosaic_frame)
        private val coverLayout: FrameTextCoverLayout = itemView.findViewById(ViewIds.text_cover)

        override fun reset() {
            super.reset()
            getImageView().setImageResource(android.R.color.transparent)
        }

        override fun bindCover(
            isShow: Boolean,
            defaultWidth: Int,
            defaultHeight: Int,
            rawWidth: Int,
            rawHeight: Int,
            chapterId: String
        ) {
            super.bindCover(isShow, defaultWidth, defaultHeight, rawWidth, rawHeight, chapterId)
            if (!isShow) {
                getCoverLayout().visibility = View.GONE
                return
            }
            getCoverLayout().visibility = View.VISIBLE
            getCoverLayout().layoutParams.height = defaultHeight
            getCoverLayout().layoutParams.width = defaultWidth
            MangaPageState.getInstance().detailMap?.let {
                getCoverLayout().setCoverData(defaultWidth, defaultHeight, rawWidth, rawHeight, it[chapterId])
            }

        }

        override fun bindMosaic(isShow: Boolean, defaultWidth: Int, defaultHeight: Int, rawWidth: Int, rawHeight: Int, chapterId: String, onClick: (() -> Unit)?) {
            super.bindMosaic(isShow, defaultWidth, defaultHeight, rawWidth, rawHeight, chapterId, onClick)
            if (!isShow) {
                getMosaicView().visibility = View.GONE
                return
            }
            MangaPageState.getInstance().episodeDetail?.let { data ->
                data.textPrivacyMaskMap?.get(chapterId)?.let { info ->
                    getMosaicView().visibility = View.VISIBLE
                    getMosaicView().setMosaicData(defaultWidth, defaultHeight, rawWidth, rawHeight, info.maskItems)
                    getMosaicView().setOnMosaicClickListener {
                        onClick?.let { it() }
                    }
                }
            }
        }

        fun getMosaicView(): MosaicFrameView {
            return mosaicView
        }

        fun getCoverLayout(): FrameTextCoverLayout {
            return coverLayout
        }
    }

    /**
     * Only its label is set; it inherits the no-op bindCover and bindMosaic.
     */
    class FooterHolder(itemView: View): BaseHolder(itemView) {

        private val label: TextView = itemView.findViewById(ViewIds.footer_text)
        override fun reset() {
            super.reset()
        }

        fun getLabel(): TextView {
            return label
        }
    }

    /**
     * The pictures from submitItems followed by exactly one footer item.
     */
    private val items = mutableListOf<MangaChapterDetailPicItemState>()

    /**
     * Passed to every bindMosaic call, so rows bound before setTapListener is called keep the
     * earlier value.
     */
    private var onTap: (() -> Unit)? = null

    /**
     * Read only when a bitmap arrives, so a change affects rows whose image loads afterwards.
     */
    private var isShowMask: Boolean = true

    /**
     * Returns null for positions at or past the end instead of throwing.
     */
    private fun getItem(position: Int): MangaChapterDetailPicItemState? {
        if (position >= items.size) {
            return null
        }
        return items[position]
    }

    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
       getItem(position)?.let { item ->
           if (item.viewType == 0) {
               // Without a loaded episode detail the host part is empty and the URL is just
               // picUri.
               val url = MangaPageState.getInstance().episodeDetail?.host ?: ""
               val picUrl = url + item.picUri
               holder.getImageView().layoutParams.height = item.height
               holder.getImageView().layoutParams.width = item.width
               // Position and URL are stored on the image view so the asynchronous callback can
               // tell whether this holder has been recycled for another page.
               holder.getImageView().setTag(ViewIds.rv_item_tag_id, position)
               holder.getImageView().setTag(ViewIds.rv_item_tag_id_b, picUrl)
               // The page number serves as a placeholder while the image view stays invisible.
               holder.getTextView().text = "$position"
               holder.getImageView().visibility = View.INVISIBLE
               holder.getTextView().visibility = View.VISIBLE
               // Both overlays are hidden before the load starts, so a recycled row never shows
               // the previous page's cover or mosaic.
               holder.bindCover(false, item.width, item.height, item.rawWidth, item.rawHeight, item.id)
               holder.bindMosaic(false, item.width, item.height, item.rawWidth, item.rawHeight, item.id, onTap)

               val requestBuilder: RequestBuilder<Bitmap> = Glide.with(holder.itemView.context).asBitmap()
               // DATA caches the downloaded source data on disk; SimpleTarget hands the bitmap to
               // the callback instead of putting it into a view.
               requestBuilder.load(picUrl).apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)).into(object : SimpleTarget<Bitmap>() {
                   override fun onResourceReady(resource: Bitmap, glideAnimation: Transition<in Bitmap>?) {
                       // Skips the result if the list has been emptied since the request started.
                       if (itemCount <= 0) {
                           return
                       }
                       // The casts rely on both tags having been set above before the request.
                       val resPosition = holder.getImageView().getTag(ViewIds.rv_item_tag_id) as Int
                       val resUrl = holder.getImageView().getTag(ViewIds.rv_item_tag_id_b) as String
                       // only show the bitmap if the holder still shows the page it was requested for
                       if (resPosition == holder.adapterPosition && TextUtils.equals(resUrl, picUrl)) {
                           holder.getImageView().visibility = View.VISIBLE
                           holder.getTextView().visibility = View.GONE
                           holder.getImageView().setImageBitmap(null)
                           holder.getImageView().setImageBitmap(resource)
                           // The cover appears only while isShowMask is true, for example after
                           // setMaskVisible(true).
                           if (isShowMask) {
                               holder.bindCover(true, item.width, item.height, item.rawWidth, item.rawHeight, item.id)
                           } else {
                               holder.bindCover(false, item.width, item.height, item.rawWidth, item.rawHeight, item.id)
                           }

                           // The mosaic is shown to users who are not VIP and hidden for VIP
                           // users.
                           if (!UserManager.getInstance().isVip()) {
                               holder.bindMosaic(true, item.width, item.height, item.rawWidth, item.rawHeight, item.id, onTap)
                           } else {
                               holder.bindMosaic(false, item.width, item.height, item.rawWidth, item.rawHeight, item.id, onTap)
                           }
                       }
                   }
               })

           } else if (item.viewType == -1) {
               // The cast holds because getItemViewType returned -1 for this item, so
               // onCreateViewHolder built a FooterHolder.
               val footerHolder = holder as FooterHolder
               // The localized string 30393 is used as a format pattern, with the footer item's id
               // filled in.
               val tip = String.format(Localizer.instance.getLocalizedString(30393), item.id)
               footerHolder.getLabel().text = tip
           }
       } ?: holder.reset()
    }



    /**
     * The item view type chooses between footer and page, and the adapter's viewType chooses
     * between the text and frame layouts, which gives four possible layouts.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        val ct = System.currentTimeMillis()
        if (viewType == -1) {
            var holder: FooterHolder
            if (this.viewType == 0) {
                holder = FooterHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.item_text_cover_footer, parent, false))
            } else {
                holder = FooterHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.item_frame_cover_footer, parent, false))
            }
            return holder
        }

        return if (this.viewType == 0) {
             TextCoverHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.item_text_cover_page, parent, false))
        } else {
            FrameCoverHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.item_frame_cover_page, parent, false))
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Positions past the end are reported as 0, a picture row.
     */
    override fun getItemViewType(position: Int): Int {
        getItem(position)?.let {
            return it.viewType
        }
        return 0
    }

    fun setTapListener(c: () -> Unit) {
        this.onTap = c
    }

    fun setMaskVisible(isShow: Boolean) {
        this.isShowMask = isShow
    }

    /**
     * Replaces all content with newData, whose elements must be MangaChapterDetailPicItemState
     * because of the unchecked cast. newData must not be empty, since last() throws on an empty
     * list. For example, 3 pictures give 4 items, with the footer at position 3.
     */
    fun submitItems(newData: List<Any?>) {
        items.clear()
        @Suppress("UNCHECKED_CAST")
        items.addAll(newData as List<MangaChapterDetailPicItemState>)

        // The footer takes the last picture's episodeId; its id is that episodeId followed by
        // localized string 30371, its sizes are -1, and viewType -1 routes it to FooterHolder.
        val lastItem = items.last()
        items.add(
            MangaChapterDetailPicItemState(
                id = lastItem.episodeId + Localizer.instance.getLocalizedString(30371),
                episodeId = lastItem.episodeId,
                width = -1,
                height = -1,
                rawWidth = -1,
                rawHeight = -1,
                picUri = "",
                picName = "",
                picMD5 = "",

                viewType = -1
            )
        )
    }

}
