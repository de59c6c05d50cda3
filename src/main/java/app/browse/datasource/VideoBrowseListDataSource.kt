/*
 * Pages a date-grouped list of events for a paging UI. load asks ApiRepository for one page and
 * polls until onLoadedResult marks the callback as arrived. groupByDate then sorts the response's
 * events into date groups, and buildRecordItems flattens them into header rows (type 0), each
 * followed by that date's event rows (type 1). The last header written is kept in lastGroupKey and
 * lastGroupName across loads, so one load's rows depend on the loads before it. canLoadMore, set
 * by the callback, decides whether a page gets a next key.
 */
package app.browse.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.config2.AppConfig
import app.data.api.ApiRepository
import app.api.callback.DeviceRequest as HistoryListConsumer
import app.repo.result.RequestResponse as RBResponseBean
import app.ui.common.DateFormatter
import app.history.model.BrowseHistoryMergeData
import app.model.Event
import app.api.lists.ListResult as HistoryResponse
import kotlinx.coroutines.delay
import java.util.Collections

class VideoBrowseListDataSource(callback: LoadCallback) : PagingSource<Int, BrowseHistoryMergeData>() {
	interface LoadCallback {
		fun onFinished(loaded: Boolean)
	}

	/**
	 * Key of the last header emitted; it stays null until the first header, and until then checks
	 * against it use the text "null".
	 */
	private var lastGroupName: String? = null
	/**
	 * After a header, this is set to the formatted newest deadline of that page, not to the header
	 * key.
	 */
	private var lastGroupKey: String? = null
	/**
	 * Each load sets this false and onLoadedResult sets it true; load polls it.
	 */
	private var loadFinished = false
	private var canLoadMore: Boolean = true
	private var callback: LoadCallback? = null
	private var items: MutableList<BrowseHistoryMergeData> = ArrayList()

	init {
		this.callback = callback
	}

	override suspend fun load(params: LoadParams<Int>): LoadResult<Int, BrowseHistoryMergeData> {
		// With no key, as on the first load, paging starts at page 1.
		val page = (params.key ?: 1)
		loadFinished = false
		val consumer = loadList(page, ::onLoadedResult)
		// Wait once per second for the request callback, at most 50 times
		var i = 0
		while (true) {
			i++
			if (i > 50 || loadFinished) {
				break
			}
			delay(1000L)
		}
		// Parsing follows the wait whether or not the callback arrived; a response without data
		// becomes an Error inside groupByDate.
		return parseLoadResult(consumer, page, params)
	}

	private fun parseLoadResult(
		consumer: HistoryListConsumer,
		id: Int,
		params: LoadParams<Int>
	): LoadResult<Int, BrowseHistoryMergeData> {
		val items = groupByDate(consumer) ?: return LoadResult.Error(IllegalStateException())
		// The callback is told only after a successful parse.
		callback?.onFinished(true)
		var nextKey: Int? = null
		if (!items.isEmpty() && canLoadMore) {
			// This uses integer division: with loadSize 60 and a batch size of 20, the next key is
			// page + 3.
			nextKey = id + params.loadSize / AppConfig.getInstance().getBatchSize()
		}
		// Page 1 has no previous key; any other page points to the page before it.
		return LoadResult.Page(items, if (id == 1) null else id - 1, nextKey)
	}

	/**
	 * Returns the closest page's prevKey plus one, or failing that its nextKey minus one; for
	 * example, prevKey 3 gives 4, and page 1 with nextKey 2 gives 1.
	 */
	override fun getRefreshKey(state: PagingState<Int, BrowseHistoryMergeData>): Int? {
		val anchor = state.anchorPosition
		if (anchor != null) {
			val prevKey = state.closestPageToPosition(anchor)?.prevKey
			return if (prevKey != null) prevKey + 1 else state.closestPageToPosition(anchor)?.nextKey?.minus(1)
		}
		return null
	}

	private fun loadList(id: Int, onResult: (RBResponseBean<HistoryResponse>) -> Unit): HistoryListConsumer {
		return ApiRepository.fetchChapterList(id, onResult)
	}

	private fun groupByDate(consumer: HistoryListConsumer): MutableList<BrowseHistoryMergeData>? {
		val curConfig = AppConfig.getInstance()
		// Returning null here makes parseLoadResult report an Error.
		val host = curConfig.resolveHost((consumer.data ?: return null).host)
		val contentList: List<Event>? = consumer.data?.events
		// Newest deadline on the page, which becomes lastGroupKey once a header is written.
		var maxTime: Long = 0
		if (contentList != null) {
			for (event in contentList) {
				if (maxTime <= event.deadline) {
					maxTime = event.deadline
				}
			}
		}
		val groupedData = contentList!!.groupBy { chapter: Event ->
			dateKeyOf(
				chapter
			)
		}
		// Keys are compared as strings in reverse order, so group order follows the text
		// DateFormatter produces.
		val sortedDates = groupedData.keys.sortedWith(Collections.reverseOrder())
		val sortedData = LinkedHashMap<String, List<Event>>()
		for (date in sortedDates) {
			sortedData[date] = groupedData[date]!!
		}
		this.items = buildRecordItems(host, 2, maxTime, sortedData)
		return items
	}

	private fun buildRecordItems(
		host: String,
		profileId: Int,
		maxTime: Long,
		sortedData: Map<String, List<Event>>?
	): MutableList<BrowseHistoryMergeData> {
		val mergeDataList: MutableList<BrowseHistoryMergeData> = ArrayList()
		if (sortedData != null) {
			for ((key, value) in sortedData) {
				// A group whose key equals lastGroupKey, or contains the last header key, gets no
				// new header, so a date continuing from the previous page keeps that page's
				// header.
				if (key != lastGroupKey && !key.contains(lastGroupName.toString())
				) {
					mergeDataList.add(
						BrowseHistoryMergeData(
							0,
							profileId,
							key,
							host,
							null,
							null,
							null,
							null
						)
					)
					lastGroupKey = DateFormatter.formatDate(maxTime)
					lastGroupName = key
				}
				for (item in value) {
					// This repeats the formatting dateKeyOf used for grouping, so the group's
					// events pass it.
					if (DateFormatter.formatDate(item.deadline) == key
					) {
						mergeDataList.add(
							BrowseHistoryMergeData(
								1,
								profileId,
								key,
								host,
								null,
								null,
								item,
								null
							)
						)
					}
				}
			}
		}
		return mergeDataList
	}

	private fun onLoadedResult(result: RBResponseBean<HistoryResponse>) {
		if (result.isSuccess) {
			// A failed request leaves canLoadMore unchanged, and a missing hasMore counts as more.
			canLoadMore = result.data?.hasMore ?: true
		}
		// This is set even on failure, which ends the wait in load.
		loadFinished = true
	}

	companion object {
		private fun dateKeyOf(item: Event): String {
			return DateFormatter.formatDate(item.deadline)
		}
	}
}
