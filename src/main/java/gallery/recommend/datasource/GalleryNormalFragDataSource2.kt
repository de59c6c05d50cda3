/*
 * Loads one column's list page by page for Paging. Each load sends a paged bookshelf request for
 * columnId and waits until onLoadResult sets loadFinished. It then maps the items into item states
 * and preloads their covers. The hasMore value recorded by the callback decides whether another
 * page follows. After the first load with data, taps are enabled once through the callback.
 */
package gallery.recommend.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState

import app.base.AppController
import app.config2.AppConfig
import app.data.api.ApiRepository
import app.gallery.state.GalleryContentRVItemState
import app.paging.ListResponse
import app.repo.result.RequestResponse as RBResponseBean
import app.ui.common.ImageLoader

import kotlinx.coroutines.delay

/**
 * 画廊普通列表的分页数据源。
 */
class GalleryNormalFragDataSource2(
    callback: GalleryTapCallback,
    private val columnId: String
) : PagingSource<Int, GalleryContentRVItemState>() {

    /**
     * This is read from AppConfig on each access. load does not use it.
     */
    val pageSize: Int
        get() = AppConfig.getInstance().pageSize
    private var loadFinished = false
    private var tapEnabled = true
    /**
     * This is cleared only after a load that mapped items, so setTapEnabled(true) is called once
     * per instance.
     */
    private var firstTapPending = true
    /**
     * This keeps the last successful response's value.
     */
    private var hasMore = true
    private val tapCallback: GalleryTapCallback = callback

    override suspend fun load(loadParams: LoadParams<Int>): LoadResult<Int, GalleryContentRVItemState> {
        val page = loadParams.key ?: 1
        loadFinished = false

        // Every load, including the first, requests the given page for this column.
        val task = ApiRepository.fetchBookshelfList(page, true, columnId) { onLoadResult(it) }
        // 轮询等待请求回调，最多 120 次，每次间隔 1 秒
        var attempt = 0
        // Once the limit passes without a callback, the code continues with whatever task.data
        // holds.
        while (!loadFinished && attempt < 120) {
            delay(1_000)
            attempt++
        }

        // Without data the load fails with LoadResult.Error. The host comes from the response's
        // cursor for every item.
        val items = task.data?.items?.map { item ->
            val host = AppConfig.getInstance().resolveHost(task.data!!.cursor)
            // The cover URL is the host plus countryCode. The level and score passed here are also
            // stored in coverWHPair.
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

        val nextKey = if (items.isEmpty() || !hasMore) {
            null
        } else {
            // Advances by one page, since each load fetches exactly one server page; for example
            // page 2 gives next key 3.
            page + 1
        }
        // Page 1 has no previous key. Page 4 gives 3.
        val prevKey = if (page == 1) null else page - 1
        return LoadResult.Page(items, prevKey, nextKey)
    }

    /**
     * With prevKey 1 this gives 2. With no prevKey but nextKey 2 it gives 1. With no anchor or no
     * keys it gives null.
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
        // Taps are forwarded only when tapEnabled is true.
        if (!tapEnabled) return
        tapCallback.onItemTap(index, item)
    }

    private fun onLoadResult(res: RBResponseBean<ListResponse>) {
        if (res.isSuccess) {
            // Failure leaves hasMore unchanged, and null data treats more pages as available.
            hasMore = res.data?.isHasMore ?: true
        }
        loadFinished = true
    }
}
