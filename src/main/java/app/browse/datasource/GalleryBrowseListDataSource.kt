/*
 * Loads numbered pages of subscriptions for a Paging list and groups them by the day of updatedAt
 * into header and entry rows, all with viewType 1. load starts the request, waits for
 * onLoadedResult, then builds rows through buildItems and groupItems, whose header state persists
 * between loads on one instance. When more pages follow, the next key is page + 1, and a refresh
 * without a previous key falls back to nextKey - 1.
 */
package app.browse.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.api.lists.ListResult as HistoryResponse
import app.config2.AppConfig
import app.data.api.ApiRepository
import app.history.model.BrowseHistoryMergeData
import app.model.Subscription
import app.repo.result.RequestResponse
import app.api.callback.CardLookupRequest
import app.ui.common.DateFormatter
import kotlinx.coroutines.delay

class GalleryBrowseListDataSource(
  private val callback: GalleryBrowseCallback,
) : PagingSource<Int, BrowseHistoryMergeData>() {
  private var lastGroupKey: String? = null
  private var lastGroupName: String? = null
  private var items: MutableList<BrowseHistoryMergeData> = mutableListOf()
  /**
   * Reset before each request and set by onLoadedResult; the wait loop in load polls it.
   */
  private var loadFinished = false
  private var canLoadMore = true

  interface GalleryBrowseCallback {
    fun onFinished(result: Boolean)
  }

  override suspend fun load(params: LoadParams<Int>): LoadResult<Int, BrowseHistoryMergeData> {
    val page = params.key ?: 1
    loadFinished = false
    val result = ApiRepository.fetchRewardList(page, ::onLoadedResult)

    var i = 0
    // Waits at most 50 one-second delays for onLoadedResult, then continues with whatever the
    // request returned.
    while (true) {
      i++
      if (loadFinished) break
      delay(1000)
      if (i >= 50) break
    }

    // A null data field gives an Error page before onFinished is called.
    val merged = buildItems(result) ?: return LoadResult.Error(IllegalStateException())
    callback.onFinished(true)
    // The next key is the following page number. Example: page 2 gives a next key of 3.
    val nextKey = if (merged.isNotEmpty() && canLoadMore) {
      page + 1
    } else {
      null
    }
    return LoadResult.Page(
      data = merged,
      prevKey = if (page != 1) page - 1 else null,
      nextKey = nextKey,
    )
  }

  override fun getRefreshKey(state: PagingState<Int, BrowseHistoryMergeData>): Int? {
    val anchor = state.anchorPosition ?: return null
    val page = state.closestPageToPosition(anchor)
    // Example: a closest page with prevKey 2 gives 3; the first page, with no prevKey and nextKey
    // 2, gives 1; no page at all gives null.
    return page?.prevKey?.plus(1) ?: page?.nextKey?.minus(1)
  }

  private fun dayKey(subscription: Subscription): String = DateFormatter.formatDate(subscription.updatedAt)

  private fun buildItems(result: CardLookupRequest): MutableList<BrowseHistoryMergeData>? {
    val data = result.data ?: return null
    val host = AppConfig.getInstance().resolveHost(data.host)
    // groups must be non-null here: a null list throws NullPointerException out of load rather
    // than giving an Error page.
    val subscriptions = data.groups!!
    // Largest updatedAt of the page, 0 for an empty list; its formatted day becomes lastGroupKey
    // once a header is added.
    var maxUpdatedAt = 0L
    for (item in subscriptions) {
      if (maxUpdatedAt <= item.updatedAt) maxUpdatedAt = item.updatedAt
    }

    val grouped = subscriptions.groupBy { dayKey(it) }.toSortedMap(
      compareByDescending { it },
    )

    items = groupItems(host, 1, maxUpdatedAt, grouped)
    return items
  }

  private fun groupItems(
    host: String,
    viewType: Int,
    maxUpdatedAt: Long,
    groupedHistory: Map<String, List<Subscription>>,
  ): MutableList<BrowseHistoryMergeData> {
    val result = mutableListOf<BrowseHistoryMergeData>()
    for ((key, values) in groupedHistory) {
      // A header is skipped when the key equals lastGroupKey or contains lastGroupName, so a day
      // carried over from the previous page on this instance is not headed again.
      if (lastGroupKey != key && !key.contains(lastGroupName.toString())) {
        // 0: date header row
        result.add(BrowseHistoryMergeData(0, viewType, key, host, null, null, null, null))
        lastGroupKey = DateFormatter.formatDate(maxUpdatedAt)
        lastGroupName = key
      }
      for (item in values) {
        // Subscriptions go in the sixth constructor slot, while ComicBrowseListDataSource puts
        // receipts in the fifth.
        if (DateFormatter.formatDate(item.updatedAt) == key) {
          // 1: history entry row
          result.add(BrowseHistoryMergeData(1, viewType, key, host, null, item, null, null))
        }
      }
    }
    return result
  }

  private fun onLoadedResult(response: RequestResponse<HistoryResponse>) {
    if (response.isSuccess) {
      // hasMore decides whether nextKey is set; missing data keeps paging on, and a failure leaves
      // the value unchanged.
      canLoadMore = response.data?.hasMore ?: true
    }
    loadFinished = true
  }
}
