/*
 * Shared paging base for favourite lists. A subclass supplies loadRemote, which starts the request
 * for a page, and parseResult, which turns the finished task into rows; FavoriteListDataSource
 * does this through buildRecordItems. load waits for onLoadedResult to mark the request done. It
 * returns an Error on timeout or missing data, and otherwise builds a Page whose next key depends
 * on hasMore. buildRecordItems keeps separate last-header state for categories 0, 1 and 2, so a
 * date continuing across pages of one category gets only one header.
 */
package h.m.h.favorites

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.config2.AppConfig
import app.repo.result.RequestResponse as RBResponseBean
import app.ui.common.DateFormatter
import app.history.model.BrowseHistory as AbstractHistory
import app.history.model.FavorRecordMergeData
import app.resource.KeyedResourceTask
import app.cache.tasks.RequestWithFlag as RequestParams
import app.api.lists.ListResponse
import kotlinx.coroutines.delay

abstract class FavoriteBaseDataSource(callback: LoadCallback) : PagingSource<Int, FavorRecordMergeData>() {
	interface LoadCallback {
		fun onFinished(loaded: Boolean)
	}

	/**
	 * lastLabelN holds the last header key for category N, and lastTimeN holds the newest time
	 * formatted at that header; only that category's branch in buildRecordItems reads or writes
	 * each pair.
	 */
	private var lastLabel1: String? = null
	private var lastLabel2: String? = null
	private var lastLabel0: String? = null
	private var lastTime1: String? = null
	private var lastTime2: String? = null
	private var lastTime0: String? = null
	private var loadFinished = false
	/**
	 * It starts true from init. Page 5 with loadSize above 2 clears it, and onLoadedResult sets it
	 * from each successful response.
	 */
	private var hasMore = false
	private var callback: LoadCallback? = null

	init {
		hasMore = true
		this.callback = callback
	}

	override suspend fun load(params: LoadParams<Int>): LoadResult<Int, FavorRecordMergeData> {
		return loadPages(params)
	}

	protected abstract fun loadRemote(
		page: Int,
		onResult: (RBResponseBean<ListResponse>) -> Unit
	): KeyedResourceTask<RequestParams, ListResponse>

	private suspend fun loadPages(
		params: LoadParams<Int>
	): LoadResult<Int, FavorRecordMergeData> {
		val pageNum = (params.key ?: 1)
		loadFinished = false
		val consumer = loadRemote(pageNum, ::onLoadedResult)
		// A successful result that reaches onLoadedResult after this line sets hasMore again from
		// the response.
		if (pageNum == 5 && params.loadSize > 2) {
			hasMore = false
		}
		// Wait once per second for the request callback, at most 49 times
		var i = 0
		// The flag is checked before each one-second delay, so there are at most 49 waits before
		// the load gives up without parsing, as it does when the request brought no data.
		while (true) {
			i++
			if (i > 49 || loadFinished) {
				break
			}
			delay(1000L)
		}
		// Timeout and a task without data both end in an Error, so parsePageResult only sees
		// finished requests that have data.
		if (!loadFinished || consumer.data == null) {
			return LoadResult.Error(IllegalStateException())
		}
		return parsePageResult(consumer, pageNum, params)
	}

	protected abstract fun parseResult(consumer: KeyedResourceTask<RequestParams, ListResponse>): List<FavorRecordMergeData>?

	private fun parsePageResult(
		consumer: KeyedResourceTask<RequestParams, ListResponse>,
		pageNum: Int,
		params: LoadParams<Int>
	): LoadResult<Int, FavorRecordMergeData> {
		val items = parseResult(consumer) ?: return LoadResult.Error(IllegalStateException())
		// The callback is told only after parseResult returned rows.
		callback?.onFinished(true)
		var nextKey: Int? = null
		if (!items.isEmpty() && hasMore) {
			// Each request returns a single page, so the next key is the following page number.
			nextKey = pageNum + 1
		}
		return LoadResult.Page(items, if (pageNum == 1) null else pageNum - 1, nextKey)
	}

	/**
	 * For example, prevKey 2 gives 3; with no prevKey, nextKey 2 gives 1.
	 */
	override fun getRefreshKey(state: PagingState<Int, FavorRecordMergeData>): Int? {
		val anchor = state.anchorPosition
		if (anchor != null) {
			val prevKey = state.closestPageToPosition(anchor)?.prevKey
			return if (prevKey != null) prevKey + 1 else state.closestPageToPosition(anchor)?.nextKey?.minus(1)
		}
		return null
	}

	/**
	 * Turns date-keyed groups into a header row (type 0) for each new key, followed by record rows
	 * (type 1). After each header, outerMaxTime becomes the category's lastTime.
	 */
	protected fun <T : AbstractHistory> buildRecordItems(
		category: Int,
		outerMaxTime: Long,
		sortedData: Map<String, List<T>?>?
	): MutableList<FavorRecordMergeData> {
		val mergeDataList: MutableList<FavorRecordMergeData> = ArrayList()
		if (sortedData != null) {
			for ((key, value) in sortedData) {
				// Categories other than 0, 1 and 2 never get header rows, only record rows.
				if (category == 0 && lastTime0 != key && !key.contains(lastLabel0.toString())
				) {
					mergeDataList.add(
						FavorRecordMergeData(
							0,
							category,
							key,
							null
						)
					)
					lastTime0 = DateFormatter.formatDate(outerMaxTime)
					lastLabel0 = key
				} else if (category == 1 && lastTime1 != key && !key.contains(lastLabel1.toString())
				) {
					mergeDataList.add(
						FavorRecordMergeData(
							0,
							category,
							key,
							null
						)
					)
					lastTime1 = DateFormatter.formatDate(outerMaxTime)
					lastLabel1 = key
				} else if (category == 2 && lastTime2 != key && !key.contains(lastLabel2.toString())
				) {
					mergeDataList.add(
						FavorRecordMergeData(
							0,
							category,
							key,
							null
						)
					)
					lastTime2 = DateFormatter.formatDate(outerMaxTime)
					lastLabel2 = key
				}
				// A null group adds no record rows, at most its header.
				if (value != null) {
					for (record in value) {
						// Only records whose formatted browseTime equals the group key are kept.
						if (DateFormatter.formatDate(record.browseTime) == key
						) {
							mergeDataList.add(
								FavorRecordMergeData(
									1,
									category,
									key,
									record
								)
							)
						}
					}
				}
			}
		}
		return mergeDataList
	}

	private fun onLoadedResult(result: RBResponseBean<ListResponse>) {
		if (result.isSuccess) {
			// A failed request leaves hasMore unchanged, and a missing hasMore counts as more;
			// loadFinished is set either way.
			hasMore = result.data?.hasMore ?: true
		}
		loadFinished = true
	}
}
