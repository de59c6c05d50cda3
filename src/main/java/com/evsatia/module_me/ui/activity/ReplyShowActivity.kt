package com.evsatia.module_me.ui.activity

import android.os.Bundle
import android.util.Base64
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.activity.PortraitActivity
import app.browse.ui.ReplyPicAdapter
import app.localization.Localizer
import app.me.viewmodel.ReplyViewModel
import com.evsatia.module_me.R
import h.m.h.feedback.FeedbackRepository

/**
 * One feedback and its reply: the item at the position ReplyFragment passes (extra 30436) in
 * FeedbackRepository's list. The feedback text is stored Base64-encoded; the reply (the item's
 * author) carries its text in mimeType and its images in labels; opening an unread reply marks it
 * read (ReplyViewModel).
 */
class ReplyShowActivity : PortraitActivity() {

    override fun isSecureScreen(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.me_activity_reply_show)
        findViewById<TextView>(R.id.me_activity_tv_title).text = Localizer.getLocalizedString(60184)
        findViewById<ImageView>(R.id.me_activity_iv_back).setOnClickListener { onBackPressed() }
        val position = intent.getIntExtra(Localizer.getLocalizedString(30436), -1)
        val item = FeedbackRepository.getInstance().feedbackItems?.getOrNull(position) ?: return
        val content = item.description ?: ""
        findViewById<TextView>(R.id.me_activity_reply_tv_feedback).text =
            String(Base64.decode(content.trim(), Base64.DEFAULT))
        bindPics(R.id.me_activity_reply_rv_feedback_pics, item.tags ?: emptyList())
        val reply = item.author
        findViewById<TextView>(R.id.me_activity_reply_tv_reply).text = reply?.mimeType ?: ""
        bindPics(R.id.me_activity_reply_rv_reply_pics, reply?.labels ?: emptyList())
        // An unread reply (its id is the author's name) is marked read on the server.
        if (item.isPinned && reply?.verified == false) {
            ViewModelProvider(this).get(ReplyViewModel::class.java).sendReply(reply.name)
        }
    }

    private fun bindPics(listId: Int, urls: List<String>) {
        val list = findViewById<RecyclerView>(listId)
        list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = ReplyPicAdapter(this, R.layout.me_item_reply_pic, urls)
    }
}
