/*
 * Subclasses supply an adapter and reuse the loading overlay and RecyclerView bound here.
 * onCreateView inflates the root through inflateRootView and binds both views. It then runs
 * onInitView, which shows only the loading view, and finally onRootViewReady. When onLoadData
 * runs, after 300 ms the loading view fades out over 400 ms while the list fades in over 200 ms.
 */
package com.evsatia.module_me.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ui.anim.ResultStateBinder
import app.ui.anim.ViewAnimator
import app.shared.res.ViewIds

/**
 * VP2 页面公共 Fragment：提供 loading -> 内容 的统一动画。
 */
abstract class BaseVp2Fragment : BaseMeFragment() {

    lateinit var rvBase: RecyclerView
    lateinit var clLoading: ConstraintLayout

    val scrollHelper = ViewAnimator()
    val statusHelper = ResultStateBinder.create()
    private var animationDuration = 400

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // initRootView must come before onInitView, because onInitView reads the lateinit
        // clLoading and rvBase, which throw if read before assignment.
        return inflateRootView(inflater, container, savedInstanceState).apply {
            initRootView()
            onInitView()
            onRootViewReady(this)
        }
    }

    private fun View.initRootView() {
        clLoading = findViewById(ViewIds.me_base_fragment_loading)
        rvBase = findViewById(ViewIds.me_fragment_rv_base)
        // Registers the loading view with the binder under state 2. The retry lambda forwards to
        // onRetryButtonClicked, which does nothing unless overridden.
        statusHelper.bindState(2, clLoading) {
            onRetryButtonClicked()
        }
    }

    open fun onRetryButtonClicked() = Unit

    open fun onRootViewReady(rootView: View) = Unit

    fun setupRecyclerView(view: View?) {
        val adapter = createAdapter<RecyclerView.ViewHolder>()
        rvBase.layoutManager = LinearLayoutManager(requireActivity())
        // Change animations are switched off and given zero duration so updated items redraw in
        // place. The cast below throws if the animator is not a SimpleItemAnimator.
        rvBase.itemAnimator?.changeDuration = 0L
        (rvBase.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        rvBase.adapter = adapter
    }

    abstract fun <VH : RecyclerView.ViewHolder> createAdapter(): RecyclerView.Adapter<VH>

    override fun onInitView() {
        super.onInitView()
        scrollHelper.showOnly(clLoading, rvBase)
    }

    override fun onLoadData() {
        super.onLoadData()
        // The lambda's this is the fragment, which is passed to the companion method after the 300
        // ms delay.
        clLoading.postDelayed({ scheduleScroll(this) }, 300)
    }

    companion object {
        private fun scheduleScroll(fragment: BaseVp2Fragment) {
            fragment.scrollHelper.crossFade(
                fadeOutDuration = fragment.animationDuration.toLong(),
                fadeInDuration = (fragment.animationDuration / 2).toLong(),
                hideView = fragment.clLoading,
                showViews = *arrayOf(fragment.rvBase)
            )
        }
    }
}
