/*
 * Inflates a creator row and fills it in one call with a localized fixed label, the creator's name
 * and a head image loaded from a URL.
 */
package com.evsatia.bizlibrary.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.google.android.material.imageview.ShapeableImageView

import com.evsatia.bizlibrary.R
import app.ui.common.ImageLoader
import app.localization.Localizer

class RoamCreatorInfoView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val coreView: View = LayoutInflater.from(context).inflate(R.layout.include_roam_creator_info, this, true)

    private val creator: TextView = coreView.findViewById(R.id.biz_tv_creator_info_fix)
    private val imgCreator: ShapeableImageView = coreView.findViewById(R.id.biz_img_creator_info_head)
    private val textCreator: TextView = coreView.findViewById(R.id.biz_tv_creator_info_name)

    fun setCreatorInfo(headUrl: String, textName: String) {
        // The label is fetched on each call and replaces whatever text the layout gave this view.
        this.creator.text = Localizer.instance.getLocalizedString(60011)
        this.textCreator.text = textName
        ImageLoader.loadUrl(this.imgCreator, headUrl)
    }
}
