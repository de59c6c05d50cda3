/*
 * Favourite data source for purchased items. loadRemote asks ApiRepository.fetchPurchasedList for
 * a page. parseResult maps the response items to ComicBrowseHistory with the resolved host and
 * counts them in loadedCount. It then groups them by formatted browse time and passes them to
 * buildRecordItems as category 0. loadedCount lives across loads of one instance, so later pages
 * can be shortened.
 */
package h.m.h.favorites

import app.config2.AppConfig
import app.data.api.ApiRepository
import app.resource.AbstractResourceTask as ResponseConsumer
import app.repo.result.RequestResponse as RBResponseBean
import app.ui.common.DateFormatter
import app.history.model.ComicBrowseHistory
import app.history.model.FavorRecordMergeData
import app.resource.KeyedResourceTask
import app.cache.tasks.RequestWithFlag as RequestParams
import app.model.VideoAsset as ListItem
import app.api.lists.ListResponse
import java.util.Collections

class FavoriteListDataSource(callback: FavoriteBaseDataSource.LoadCallback) : FavoriteBaseDataSource(callback) {
	/**
	 * The count includes each page's full size before any cut: pages of 20 bring it to 60 on page
	 * 3, and that page is cut to 2 entries.
	 */
	private var loadedCount = 0
	private var items: List<FavorRecordMergeData> = ArrayList()
	override fun loadRemote(
		page: Int,
		onResult: (RBResponseBean<ListResponse>) -> Unit
	): KeyedResourceTask<RequestParams, ListResponse> {
		return ApiRepository.fetchPurchasedList(page, onResult)
	}

	override fun parseResult(consumer: KeyedResourceTask<RequestParams, ListResponse>): List<FavorRecordMergeData>? {
		val host = AppConfig.getInstance().resolveHost(
			consumer.data?.host!!
		)
		@Suppress("UNCHECKED_CAST")
		var contentList: List<ComicBrowseHistory>? = (consumer as ResponseConsumer<ListResponse>).data?.items
			?.map(fun(item: ListItem): ComicBrowseHistory {
				return ComicBrowseHistory(
					host,
					item.key,
					item.caption,
					item.meta!!,
					item.path,
					item.size,
					item.format,
					item.bitrate
				)
			})
		addLoadedCount(contentList)
		// Past 50 loaded, each page is cut to at most its first two entries.
		if (loadedCount > 50) {
			contentList = contentList?.take(2)
		}
		val groupedData = contentList!!.groupBy { item: ComicBrowseHistory -> dateKeyOf(item) }
		// The newest browseTime is taken after the cut, so it comes only from the entries kept.
		var maxTime: Long = 0
		for (data in contentList) {
			if (maxTime <= data.browseTime) {
				maxTime = data.browseTime
			}
		}
		// Date keys are ordered as strings in reverse.
		val sortedDates = groupedData.keys.sortedWith(Collections.reverseOrder())
		val sortedData = LinkedHashMap<String, List<ComicBrowseHistory>>()
		for (date in sortedDates) {
			sortedData[date] = groupedData[date]!!
		}
		// The rows are kept in items as well as returned.
		items = buildRecordItems(0, maxTime, sortedData)
		return items
	}

	private fun addLoadedCount(contentList: List<ComicBrowseHistory>?) {
		loadedCount += contentList!!.size
	}

	private fun dateKeyOf(item: ComicBrowseHistory): String {
		return DateFormatter.formatDate(item.browseTime)
	}
}
