/*
 * Shows the user's feedback replies as a list read from the shared FeedbackRepository. The
 * activity-scoped FeedbackResultViewModel is asked to fetch when the view is built and on each
 * resume, and when its resultData turns true the list is read from the repository again and handed
 * to the adapter. Tapping a row opens ReplyShowActivity with the row position.
 */
package com.evsatia.module_me.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.localization.Localizer
import app.model.Article
import app.me.viewmodel.FeedbackResultViewModel
import app.browse.ui.FeedbackAdapter
import app.ui.adapter.BaseRecyclerAdapter
import com.evsatia.module_me.ui.activity.ReplyShowActivity
import app.module.me.LayoutIds
import app.module.me.ViewIds
import h.m.h.feedback.FeedbackRepository

class ReplyFragment : BaseMeFragment(), BaseRecyclerAdapter.OnItemClickListener {
    /**
     * 视图相关变量
     */
    private val viewModel: FeedbackResultViewModel by activityViewModels<FeedbackResultViewModel>()
    private lateinit var mAdapter: FeedbackAdapter
    private lateinit var rvReply: RecyclerView

    /**
     * 数据相关变量
     */
    private var replyItems: List<Article>? = null
    /**
     * The adapter's data is always read from this shared repository, never from the view model.
     */
    private val replyCache = FeedbackRepository.getInstance()

    override fun getLayoutId(): Int {
        return LayoutIds.me_fragment_reply
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflateRootView(inflater, container, savedInstanceState).apply {
        initViews(this)
        observeViewModel()
    }

    override fun onItemClick(view: View, position: Int) {
        val intent = Intent(requireActivity(), ReplyShowActivity::class.java)
        // Only the position is sent, under a localized key, so the opened screen has to read the
        // same repository list for the position to point at the same reply.
        intent.putExtra(Localizer.getLocalizedString(30436), position)
        startActivity(intent)
    }

    override fun onResumeAgain() {
        super.onResumeAgain()
        viewModel.fetchFeedbackResult()
    }

    private fun observeViewModel() {
        // Observed with the fragment's view as owner, so this observer ends with the view.
        viewModel.resultData.observe(
            viewLifecycleOwner,
            Observer<Boolean> { result: Boolean -> this.onReplyListChanged(result) })
    }

    private fun initViews(rootView: View) {
        // The fetch is started first, but the adapter is filled with whatever the repository holds
        // now, which can be null; the observer fills it in once the fetch reports true.
        viewModel.fetchFeedbackResult()
        replyItems = replyCache.feedbackItems
        mAdapter = FeedbackAdapter(requireActivity(), LayoutIds.me_item_reply, replyItems)
        rvReply = rootView.findViewById(ViewIds.me_fragment_reply_rv_list)
        rvReply.adapter = mAdapter
        rvReply.layoutManager = LinearLayoutManager(requireActivity())
        mAdapter.itemClickListener = this
    }

    private fun onReplyListChanged(isReplyList: Boolean) {
        if (isReplyList) {
            val list = replyCache.feedbackItems
            if (list != null) {
                // A null repository list keeps the adapter's current data, and the notify below
                // still redraws every row.
                mAdapter.updateData(list)
            }
            mAdapter.notifyDataSetChanged()
        }
    }
}
