/*
 * Wraps Glide image requests with the app's placeholder drawable and different cache settings.
 * Each method starts a request tied to the given view or context; the methods differ in caching,
 * placeholder and target size. instance returns the object itself for callers that use that name.
 */
package app.ui.common

import android.content.Context
import android.widget.ImageView
import app.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

object ImageLoader {

    @JvmStatic
    val instance: ImageLoader get() = this

    fun loadUrl(imageView: ImageView, url: String) {
        Glide.with(imageView)
            .load(url).placeholder(R.drawable.biz_placeholder)
            .into(imageView)
    }

    /**
     * Skips both the disk and the memory cache, so every call fetches the URL again.
     */
    fun loadUrlNoCache(imageView: ImageView, url: String) {
        Glide.with(imageView)
            .load(url)
            .placeholder(R.drawable.biz_placeholder)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(imageView)
    }

    /**
     * DiskCacheStrategy.ALL keeps both the source and the resized result, and override makes Glide
     * decode at width by height instead of the view's size.
     */
    fun loadUrlWithPlaceholder(imageView: ImageView, url: String, width: Int, height: Int) {
        Glide.with(imageView)
            .load(url)
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
            .placeholder(R.drawable.biz_placeholder)
            .override(width, height)
            .into(imageView)
    }

    fun loadUrlSized(imageView: ImageView, url: String, width: Int, height: Int) {
        Glide.with(imageView)
            .load(url)
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
            .override(width, height)
            .into(imageView)
    }

    /**
     * Fills the caches without a view; a later load hits that entry only if it asks for the same
     * URL, size and cache options, as loadUrlSized and loadUrlWithPlaceholder do.
     */
    fun preloadUrl(context: Context, url: String, width: Int, height: Int) {
        Glide.with(context).load(url)
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).preload(width, height)
    }

    fun loadResId(imgView: ImageView, res: Int) {
        Glide.with(imgView).load(res).placeholder(R.drawable.biz_placeholder).into(imgView)
    }
}
