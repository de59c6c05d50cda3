package com.evsatia.module_me.ui.activity

import android.os.Bundle
import android.widget.ImageView
import app.base.activity.PortraitActivity
import app.localization.Localizer
import app.ui.common.ImageLoader
import com.evsatia.module_me.R

/**
 * Full-screen view of one reply image (URL in extra 30435, from ReplyPicAdapter); a tap closes it.
 */
class ReplyPicShowActivity : PortraitActivity() {

    override fun isSecureScreen(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.me_activity_reply_pic_show)
        val image = findViewById<ImageView>(R.id.me_activity_reply_pic_iv)
        ImageLoader.loadUrl(image, intent.getStringExtra(Localizer.getLocalizedString(30435)) ?: "")
        image.setOnClickListener { finish() }
    }
}
