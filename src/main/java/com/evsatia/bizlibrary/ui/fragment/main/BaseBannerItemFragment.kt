/*
 * Base fragment for one banner page that shows an image and calls onItemClick when it is tapped.
 * setData copies the banner id, picture URL and index from a BannerItemState, picks a placeholder
 * resource when the URL is empty, then calls bindData. onSaveInstanceState writes these fields to
 * the bundle, and onCreate restores them only while the fields are still empty, so values from
 * setData take precedence. onCreateView hides the title view and loads either the placeholder
 * resource or the URL.
 */
package com.evsatia.bizlibrary.ui.fragment.main

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.evsatia.bizlibrary.ColorConstants
import com.evsatia.bizlibrary.R
import com.evsatia.bizlibrary.architecture.BaseExtFragment
import app.ui.common.ImageLoader
import app.localization.Localizer
import app.roam.banner.state.BannerItemState

abstract class BaseBannerItemFragment : BaseExtFragment() {

    var imageView: ImageView? = null
    private var titleView: TextView? = null

    /**
     * A nonzero value is a resource id that onCreateView loads instead of imageUrl; 0 means the
     * URL is used.
     */
    var position: Int = 0
    private var viewInitialized: Boolean = false

    /**
     * 子类可重写：将数据填充到 Fragment 的视图中
     */
    protected open fun bindData(data: BannerItemState) {
        // 供子类可重写
    }

    var title: String = ""
    var imageUrl: String = ""
    /**
     * Stays -1 until setData or a restored bundle sets it.
     */
    var index: Int = -1

    /**
     * 外部初始化时，调用这个方法把参数塞进来
     */
    fun setData(index: Int, data: BannerItemState) {
        this.title = data.bannerId
        imageUrl = data.picUrl
        this.index = index

        // position then holds ColorConstants.placeholderImage, which onCreateView loads in place
        // of the empty URL when it is nonzero.
        if (TextUtils.isEmpty(imageUrl)) {
            position = ColorConstants.placeholderImage
        }

        bindData(data)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_base_banner_item
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 恢复参数
        super.onCreate(savedInstanceState)
        savedInstanceState?.let { bundle ->

            val localizer = Localizer
            val position = bundle.getInt(localizer.getLocalizedString(30278))
            val imageUrl = bundle.getString(localizer.getLocalizedString(30279)) ?: ""

            // toString turns a missing title into the text "null" rather than an empty string.
            val title = bundle.getString(localizer.getLocalizedString(30280)).toString()
            val index = bundle.getInt(localizer.getLocalizedString(30281))
            // Restores only when the bundle has a URL and the fields have none, as for a fragment
            // recreated without setData. A fragment already filled by setData keeps its own
            // values.
            if (TextUtils.isEmpty(imageUrl) == false && TextUtils.isEmpty(this.imageUrl)) {
                // bundle 里有但成员变量没有时，赋值
                this.position = position
                this.imageUrl = imageUrl
                this.title = title
                this.index = index
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val rootView = inflateRootView(inflater, container, savedInstanceState)

        if (!this.viewInitialized) {
            this.viewInitialized = true
        }
        imageView = rootView.findViewById(R.id.banner_item_image)
        titleView = rootView.findViewById(R.id.banner_item_title)
        titleView?.visibility = View.GONE

        imageView?.let {
            // Chooses the resource whenever position is nonzero, even if imageUrl is also set.
            if (this.position != 0) {
                ImageLoader.loadResId(it, position)
            } else {
                ImageLoader.loadUrl(it, this.imageUrl)
            }
        }
        // Taps go to onItemClick, which does nothing unless a subclass overrides it.
        imageView?.setOnClickListener {
            onItemClick()
        }

        return rootView
    }

    protected open fun onItemClick() {
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val localizer = Localizer
        // The keys match those read in onCreate, so all four fields survive recreation.
        outState.putInt(localizer.getLocalizedString(30278), position)
        outState.putString(localizer.getLocalizedString(30280), title)
        outState.putString(localizer.getLocalizedString(30279), imageUrl)
        outState.putInt(localizer.getLocalizedString(30281), index)
    }

    override fun onStart() {
        super.onStart()

    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

    }
}
