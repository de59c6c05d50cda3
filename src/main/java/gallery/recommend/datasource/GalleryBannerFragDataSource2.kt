/*
 * Feeds banner gallery items to Paging by starting a repository request, waiting until its
 * callback sets loadFinished, then mapping the returned widgets into item states whose covers are
 * preloaded. onLoadResult records hasMore, and load reads it to decide whether a next key exists.
 * The first load asks for the default newest list and then enables taps through the callback.
 * Later loads request by page number.
 */
package gallery.recommend.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState

import app.base.AppController
import app.config2.AppConfig
import app.data.api.ApiRepository
import app.gallery.state.GalleryContentRVItemState
import app.paging.AppSettings
import app.repo.result.RequestResponse as RBResponseBean
import app.ui.common.ImageLoader

import kotlinx.coroutines.delay

/**
 * 画廊 Banner 的分页数据源。
 */
class GalleryBannerFragDataSource2(
    callback: GalleryTapCallback
) : PagingSource<Int, GalleryContentRVItemState>() {

    val pageSize: Int
        get() = AppConfig.getInstance().pageSize
    /**
     * This is reset before each request and set by onLoadResult, which is what ends the wait loop.
     */
    private var loadFinished = false
    private var tapEnabled = true
    /**
     * This is cleared only after a first load that produced a list, so a failed first load
     * requests the default list again.
     */
    private var firstTapPending = true
    private var hasMore = true
    private val tapCallback: GalleryTapCallback = callback

    override suspend fun load(loadParams: LoadParams<Int>): LoadResult<Int, GalleryContentRVItemState> {
        val page = loadParams.key ?: 1
        loadFinished = false

        // The first load ignores the page key.
        val task = if (firstTapPending) {
            ApiRepository.fetchDefaultNewestList(false) { onLoadResult(it) }
        } else {
            ApiRepository.fetchNewestList(page, true) { onLoadResult(it) }
        }

        // 轮询等待请求回调，最多 120 次，每次间隔 1 秒
        var loopCount = 0
        // If the callback never arrives, the loop gives up and whatever task.data holds is used.
        while (!loadFinished && loopCount < 120) {
            delay(1_000)
            loopCount++
        }

        // Null data yields LoadResult.Error. An empty widget list still yields an empty page.
        val result = task.data?.widgets?.map { item ->
            val host = AppConfig.getInstance().resolveHost(task.data!!.title)
            // The URL is the host plus countryCode, with the same level and score that go into
            // coverWHPair.
            ImageLoader.preloadUrl(
                AppController.instance.getApplication(),
                host + item.style?.countryCode.orEmpty(),
                item.style?.level ?: 0,
                item.style?.score ?: 0
            )
            GalleryContentRVItemState(
                contentId = item.header.orEmpty(),
                name = item.footer.orEmpty(),
                coverHost = host,
                coverUri = item.style?.countryCode.orEmpty(),
                viewCount = item.slug.orEmpty(),
                chapter = item.width.toString(),
                coverWHPair = Pair(item.style?.level ?: 0, item.style?.score ?: 0),
                only4Vip = item.active,
                onPicked = { index, content -> onItemTap(index, content) }
            )
        } ?: return LoadResult.Error(IllegalStateException())

        if (firstTapPending) {
            tapCallback.setTapEnabled(true)
            firstTapPending = false
        }

        // An empty page or hasMore false ends paging. For example, page 2 with items and hasMore
        // true gives 3.
        val nextKey = if (result.isEmpty() || !hasMore) {
            null
        } else {
            // The key advances by one page, since each load fetches a single page.
            page + 1
        }
        // For example, page 3 gives a prevKey of 2.
        val prevKey = if (page == 1) null else page - 1
        return LoadResult.Page(result, prevKey, nextKey)
    }

    /**
     * This uses the anchor page's prevKey plus one, or else its nextKey minus one. For example,
     * prevKey 2 gives 3, and a first page with nextKey 2 gives 1. It returns null when neither key
     * exists.
     */
    override fun getRefreshKey(state: PagingState<Int, GalleryContentRVItemState>): Int? {
        val anchorPosition = state.anchorPosition?.toInt() ?: return null
        val anchorPage = state.closestPageToPosition(anchorPosition)
        val prev = anchorPage?.prevKey
        return when {
            anchorPage == null || prev == null -> {
                val closest = state.closestPageToPosition(anchorPosition)
                closest?.nextKey?.minus(1)
            }
            else -> prev + 1
        }
    }

    private fun onItemTap(index: Int, item: GalleryContentRVItemState) {
        // Taps reach the callback only while tapEnabled is true.
        if (!tapEnabled) return
        tapCallback.onItemTap(index, item)
    }

    private fun onLoadResult(res: RBResponseBean<AppSettings>) {
        if (res.isSuccess) {
            // A failed response keeps the previous hasMore, and null data keeps paging open.
            hasMore = res.data?.enabled ?: true
        }
        loadFinished = true
    }
}
