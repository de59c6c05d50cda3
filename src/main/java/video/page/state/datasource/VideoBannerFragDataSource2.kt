/*
 * Pages recommended video items. Each load starts an API request with a result callback, then
 * polls once a second until that callback marks the request answered or the time limit passes. It
 * then maps the returned tags to item states and preloads each image. The first load uses the
 * default recommend list and notifies the tap callback once. Later loads request the numbered page
 * with cache enabled.
 */
package video.page.state.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.base.AppController
import app.config2.AppConfig
import app.ui.common.ImageLoader
import app.data.api.ApiRepository
import app.repo.result.RequestResponse as RBResponseBean
import app.video.state.VideoContentRVItemState
import app.sync.model.CategoryList
import kotlinx.coroutines.delay

class VideoBannerFragDataSource2(callback: ItemTapCallback) :
    PagingSource<Int, VideoContentRVItemState>() {

    private var responded = false

    private var tapEnabled = true

    private var firstLoad = true

    private var hasMore = true

    private lateinit var tapCallback: ItemTapCallback

    init {
        tapCallback = callback
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, VideoContentRVItemState> {
        val page = params.key ?: 1
        // Cleared before the request so that a flag left set by the previous page cannot end this
        // poll at once.
        responded = false
        val consumer = if (firstLoad) {
            ApiRepository.fetchDefaultRecommendList(false, ::onLoadResult)
        } else {
            ApiRepository.fetchRecommendList(page, useCache = true, ::onLoadResult)
        }
        // 轮询等待回调，最多约 120 秒
        var total = 0
        while (true) {
            total += 1
            if (responded) break
            delay(1000)
            if (total >= 2 * 60) break
        }
        // If the response has no data or no tag list, list stays null and load returns
        // LoadResult.Error instead of a page.
        val list = consumer.data?.tags?.map {
            val h = AppConfig.instance.resolveHost(consumer.data!!.name)
            val c = it.content?.countryCode.orEmpty()
            val s = Pair(it.content?.level ?: 0, it.content?.score ?: 0)
            val e = it.enabled
            val t = it.type.orEmpty()
            val l = it.label.orEmpty()
            val u = it.url.orEmpty()
            val d = it.duration
            ImageLoader.instance
                .preloadUrl(AppController.instance.getApplication(), h + c, s.first, s.second)
            VideoContentRVItemState(l, u, h, c, t, "${it.count}", d, s, e, ::onItemTap)
        }
        if (list == null) {
            return LoadResult.Error(IllegalStateException())
        } else {
            if (firstLoad) {
                tapCallback.onLoadFinished(true)
                firstLoad = false
            }
            val prevKey = if (page == 1) null else page - 1
            // Skips ahead by loadSize divided by batchSize pages. For example, page 1 with
            // loadSize 60 and batchSize 20 gives a next key of 4. An empty list, or isActive false
            // in a successful response, ends forward paging.
            val nextKey = if (list.isNotEmpty() && hasMore) (page + params.loadSize / getPageSize()) else null
            return LoadResult.Page(list, prevKey, nextKey)
        }
    }

    private fun onLoadResult(response: RBResponseBean<CategoryList>) {
        // A failed response leaves hasMore as it was, and a missing isActive counts as more pages.
        if (response.success) hasMore = response.data?.isActive ?: true
        responded = true
    }

    private fun onItemTap(index: Int, item: VideoContentRVItemState) {
        if (!tapEnabled) return
        tapCallback.onItemTap(index, item)
    }

    override fun getRefreshKey(state: PagingState<Int, VideoContentRVItemState>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            // 找到离 anchorPosition 最近的页面，并取其 nextKey 或 prevKey
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    private fun getPageSize(): Int {
        return AppConfig.instance.batchSize
    }

}
