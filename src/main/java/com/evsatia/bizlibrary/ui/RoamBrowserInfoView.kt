/*
 * Inflates an info-row layout into this frame and offers setters for its view-count, end, episode
 * and subscribe entries. The subscribe icon's selected state is the only record of subscription:
 * setSubscribeInfo sets it directly, and the listener from setSubscribeCallback flips it and
 * reports the new value.
 */
package com.evsatia.bizlibrary.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.evsatia.bizlibrary.R

class RoamBrowserInfoView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * With attachToRoot true, inflate returns this frame itself; initializers run in declaration
     * order, so this line must stay above every lookup.
     */
    private val coreView: View = LayoutInflater.from(context).inflate(R.layout.include_roam_browser_info, this, true)

    private val textViewCount: TextView = coreView.findViewById(R.id.biz_layout_tv_des_hot)

    /**
     * The cast throws ClassCastException at construction if the id is not an ImageView.
     */
    init {
        // The view count icon is looked up but not kept
        coreView.findViewById<View>(R.id.biz_layout_img_des_hot) as ImageView
    }

    private val textEnd: TextView = coreView.findViewById(R.id.biz_layout_tv_des_updating)
    private val imgEnd: ImageView = coreView.findViewById(R.id.biz_layout_img_des_updating)
    private val textEpisode: TextView = coreView.findViewById(R.id.biz_layout_tv_des_chapter)
    private val imgEpisode: ImageView = coreView.findViewById(R.id.biz_layout_img_des_chapter)

    private val textSubscribe: TextView = coreView.findViewById(R.id.biz_layout_tv_des_subscribe)
    private val imgSubscribe: ImageView = coreView.findViewById(R.id.biz_layout_img_des_subscribe)

    fun setViewText(text: String) {
        this.textViewCount.text = text
    }

    fun setEndText(text: String) {
        this.textEnd.text = text
    }

    fun setEpisodeText(text: String) {
        this.textEpisode.text = text
    }

    /**
     * Each call replaces the previous listener. The flag flips before the callback runs, so
     * tapping an unselected icon passes true.
     */
    fun setSubscribeCallback(callback: (isSubscribed: Boolean) -> Unit) {
        this.imgSubscribe.setOnClickListener {
            this.imgSubscribe.isSelected = !this.imgSubscribe.isSelected
            callback(this.imgSubscribe.isSelected)
        }
    }

    /**
     * Setting isSelected here does not invoke the subscribe callback.
     */
    fun setSubscribeInfo(text: String, drawRes: Int, isSubscribed: Boolean) {
        this.textSubscribe.text = text
        this.imgSubscribe.isSelected = isSubscribed
        this.imgSubscribe.setImageResource(drawRes)
    }

    fun hideEnd() {
        this.textEnd.visibility = GONE
        this.imgEnd.visibility = GONE
    }

    fun hideEpisode() {
        this.textEpisode.visibility = GONE
        this.imgEpisode.visibility = GONE
    }

    fun hideSubscribe() {
        this.textSubscribe.visibility = GONE
        this.imgSubscribe.visibility = GONE
    }
}
