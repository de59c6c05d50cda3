/*
 * Loads numbered pages of receipts for a Paging list and turns them into day header rows, each
 * followed by its entry rows. load starts a request, waits in one-second steps until
 * onLoadedResult marks it finished, then builds rows through buildItems and groupItems.
 * lastGroupKey and lastGroupName persist across loads on one instance, so a day continued from the
 * previous page is not headed twice.
 */
package app.browse.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.api.callback.CardRequest
import app.api.lists.ListResult as HistoryResponse
import app.config2.AppConfig
import app.data.api.ApiRepository
import app.history.model.BrowseHistoryMergeData
import app.model.Receipt
import app.repo.result.RequestResponse
import app.ui.common.DateFormatter
import kotlinx.coroutines.delay

class ComicBrowseListDataSource(
  private val callback: ComicBrowseCallback,
) : PagingSource<Int, BrowseHistoryMergeData>() {
  private var lastGroupKey: String? = null
  private var lastGroupName: String? = null
  private var items: MutableList<BrowseHistoryMergeData> = mutableListOf()
  private var loadFinished = false
  private var canLoadMore = true

  interface ComicBrowseCallback {
    fun onFinished(result: Boolean)
  }

  override suspend fun load(params: LoadParams<Int>): LoadResult<Int, BrowseHistoryMergeData> {
    val page = params.key ?: 1
    loadFinished = false
    val result = ApiRepository.fetchRewardInfo(page, ::onLoadedResult)

    var i = 0
    // Checks loadFinished before each one-second delay, at most 50 times; after that it goes on
    // even if the callback never ran.
    while (true) {
      i++
      if (loadFinished) break
      delay(1000)
      if (i >= 50) break
    }

    // Missing data or items give an Error page, and onFinished is then not called.
    val merged = buildItems(result) ?: return LoadResult.Error(IllegalStateException())
    callback.onFinished(true)
    // Example: loadSize 60 with a page size of 20 on page 1 gives 60 / 20 + 1 = 4; empty rows or
    // canLoadMore false give null.
    val nextKey = if (merged.isNotEmpty() && canLoadMore) {
      (params.loadSize / AppConfig.getInstance().getPageSize()) + page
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
    // Example: a closest page with prevKey 2 gives 3; the first page has no prevKey and gives null,
    // which loads page 1.
    return page?.prevKey?.plus(1)
  }

  private fun dayKey(receipt: Receipt): String = DateFormatter.formatDate(receipt.createdAt)

  private fun buildItems(result: CardRequest): MutableList<BrowseHistoryMergeData>? {
    val data = result.data ?: return null
    val host = AppConfig.getInstance().resolveHost(data.host)
    val receipts = data.items ?: return null
    // Largest createdAt of the page, or 0 when there are no items.
    var maxUpdatedAt = 0L
    for (item in receipts) {
      if (maxUpdatedAt <= item.createdAt) maxUpdatedAt = item.createdAt
    }

    // Ordered by descending string comparison of the day key, not by timestamp.
    val grouped = receipts.groupBy { dayKey(it) }.toSortedMap(
      compareByDescending { it },
    )

    items = groupItems(host, 0, maxUpdatedAt, grouped)
    return items
  }

  private fun groupItems(
    host: String,
    viewType: Int,
    maxUpdatedAt: Long,
    groupedHistory: Map<String, List<Receipt>>,
  ): MutableList<BrowseHistoryMergeData> {
    val result = mutableListOf<BrowseHistoryMergeData>()
    for ((key, values) in groupedHistory) {
      // No header when the key equals lastGroupKey or contains lastGroupName, and a null
      // lastGroupName is tested as "null". Example: page 1 with days B then A heads both; page 2
      // starting with A finds "A".contains("A") and skips that header.
      if (lastGroupKey != key && !key.contains(lastGroupName.toString())) {
        // 0: date header row
        result.add(BrowseHistoryMergeData(0, viewType, key, host, null, null, null, null))
        lastGroupKey = DateFormatter.formatDate(maxUpdatedAt)
        lastGroupName = key
      }
      for (item in values) {
        if (DateFormatter.formatDate(item.createdAt) == key) {
          // 1: history entry row
          result.add(BrowseHistoryMergeData(1, viewType, key, host, item, null, null, null))
        }
      }
    }
    return result
  }

  private fun onLoadedResult(response: RequestResponse<HistoryResponse>) {
    if (response.isSuccess) {
      // A success without data keeps paging on; a failure leaves canLoadMore unchanged.
      canLoadMore = response.data?.hasMore ?: true
    }
    // Set on failure too, so the wait loop in load ends either way.
    loadFinished = true
  }
}
