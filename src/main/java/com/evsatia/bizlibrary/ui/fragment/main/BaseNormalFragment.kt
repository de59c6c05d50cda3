/*
 * Provides the base for a list page that shows a loading view first and then cross-fades to an app
 * bar and a swipe-refresh content area holding a RecyclerView. onCreateView finds the views, binds
 * the loading tips and calls onInitView, which shows only the loading view. onPrepare installs the
 * subclass's adapter, layout manager and spacing, and onLoadData starts the cross-fade after a
 * short delay. Paging load states drive a linear progress bar, and the status bar is darkened on
 * the first resume and reapplied on later ones.
 */
package com.evsatia.bizlibrary.ui.fragment.main

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.biz.R
import app.ui.anim.ResultStateBinder
import app.ui.anim.ViewAnimator
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.evsatia.bizlibrary.architecture.BaseExtFragment
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

abstract class BaseNormalFragment : BaseExtFragment() {





    abstract fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>?
    abstract fun createLayoutManager() : RecyclerView.LayoutManager



    /**
     * Offsets are in pixels and add up between neighbours, so adjacent items end up 14 px apart
     * side by side and 30 px apart vertically.
     */
    class ContentSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {

            outRect.set(7, 15, 7, 15)
        }
    }
    /**
     * Both callbacks only defer to the base listener.
     */
    class ContentScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
        }
    }

    override fun onFirstResume() {
        super.onFirstResume()
        helper.setDarkStatusBar(requireActivity())
    }

    override fun onResumeAgain() {
        super.onResumeAgain()
        helper.reapplyStyle(requireActivity())
    }

    fun setCurrentId(id: String) {

       this.currentId = id
    }

    fun getCurrentId(): String {
        // The `!!` cannot fail here, because currentId starts as an empty string and the setter
        // only accepts non-null values.
        return currentId!!
    }

    private val loadingTipsAssistant = ResultStateBinder.of()
    val loadingTransition: ViewAnimator = ViewAnimator()


    protected lateinit var loadingView: View
    private lateinit var appBarLayout: AppBarLayout
    lateinit var contentContainer: SwipeRefreshLayout
        private set
    /**
     * Split by startLoadingAnimation: with 400, the cross-fade receives 200 and 400.
     */
    protected  var loadDelay: Int = 400
    protected lateinit var contentRecyclerView: RecyclerView

    override fun onPrepare() {
        super.onPrepare()

        val adapter = createAdapter()
        // With a null adapter the list gets no layout manager or decoration. The decoration is
        // added only when none exists, so repeated calls do not stack spacing.
        if (adapter != null) {
            contentRecyclerView.layoutManager = createLayoutManager()
            contentRecyclerView.setAdapter(adapter)
            if (contentRecyclerView.itemDecorationCount <= 0 ) {
                contentRecyclerView.addItemDecoration(ContentSpacingDecoration(),0)
            }
        }
        contentRecyclerView.addOnScrollListener(ContentScrollListener())

    }

    override fun onInitView() {
        super.onInitView()
        loadingTransition.showOnly(loadingView, appBarLayout, contentContainer)
    }

    override fun onDestroyData() {
        super.onDestroyData()
    }

    override fun onLoadData() {
        super.onLoadData()
        // Posted on loadingView, so the cross-fade runs 300 ms later on the UI thread.
        loadingView.postDelayed({
            startLoadingAnimation()
        }, 300)
    }

    fun updateProgressBar(loadStates: CombinedLoadStates) {
        // Shows the bar only while the next page is loading and the start of the list has already
        // been reached. For example, append Loading with prepend at its end shows the bar, while
        // append NotLoading hides it.
        progressBar.visibility = if (loadStates.append is LoadState.Loading && loadStates.prepend.endOfPaginationReached) View.VISIBLE else View.GONE
    }


    private fun startLoadingAnimation() = with(loadingTransition) {
        crossFade(
            loadDelay / 2L,
            loadDelay.toLong(),
            loadingView,
            appBarLayout, contentContainer
        )

    }

    fun onRetry() {
    }

    private lateinit var progressBar: LinearProgressIndicator
    private var currentId: String? = ""


    override fun getLayoutResId(): Int = R.layout.fragment_base_normal

    /**
     * The views are assigned before onInitView, because showOnly uses loadingView, appBarLayout
     * and contentContainer.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View  {
        val inflate = createRootView(inflater, container, savedInstanceState)
        loadingView = inflate.findViewById(R.id.layout_tips)
        appBarLayout = inflate.findViewById(R.id.layout_label_appbar)
        contentRecyclerView = inflate.findViewById(R.id.recycler_view_normal_content)
        progressBar =  inflate.findViewById(R.id.lpi_loading_indicator)
        contentContainer = inflate.findViewById(R.id.appbar_layout_content)
        loadingTipsAssistant.bindState(LOADING_TYPE, loadingView, ::onRetry)
        onInitView()
        return inflate
    }

    override fun onResume() {
        super.onResume()
    }

    companion object {
        /**
         * Passed to bindState together with loadingView and onRetry.
         */
        private const val LOADING_TYPE = 2


    }

}
