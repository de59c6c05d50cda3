package h.m.h.favorites

import app.config2.AppConfig
import app.data.api.ApiRepository
import app.api.callback.RecordLookupRequest
import app.repo.result.RequestResponse
import app.ui.common.DateFormatter
import app.history.model.FavorRecordMergeData
import app.history.model.GalleryBrowseHistory
import app.cache.tasks.RequestWithFlag
import app.api.lists.ListResponse
import app.resource.KeyedResourceTask
import com.annimon.stream.Stream

/**
 * Fetches a page of favorite gallery records and groups them by formatted browse date before
 * merging them into one list.
 */
class FavoriteListSource(callback: FavoriteBaseDataSource.LoadCallback) : FavoriteBaseDataSource(callback) {
    private var loadedCount: Int = 0

    private var items: List<FavorRecordMergeData> = ArrayList()

    public override fun loadRemote(
        page: Int,
        onResult: (RequestResponse<ListResponse>) -> Unit
    ): KeyedResourceTask<RequestWithFlag, ListResponse> {
        return ApiRepository.fetchFreeList(page, onResult)
    }

    public override fun parseResult(consumer: KeyedResourceTask<RequestWithFlag, ListResponse>): List<FavorRecordMergeData> {
        // Throws when the response carries no data, before any mapping.
        val domain: String = AppConfig.getInstance().resolveHost(consumer.data!!.host)
        val list: List<GalleryBrowseHistory>? = (consumer as RecordLookupRequest).data?.groups?.let { src ->
            src.map { item ->
                GalleryBrowseHistory(
                    domain,
                    item.key,
                    item.caption,
                    item.meta!!,
                    item.path,
                    item.size,
                    item.template,
                    item.columns
                )
            }
        }
        // Counts records before trimming, so the total includes every record the server returned;
        // a null page throws here through the forced size.
        addLoadedCount(list)
        // Once more than 50 records have been loaded, only the first two of this page are kept; a
        // page with fewer than two is kept whole.
        val dataList = if (this.loadedCount > 50) list?.take(2) else list

        var latestTime = 0L
        // Ties move the value forward, so an empty or null page leaves latestTime at 0.
        dataList?.forEach { if (latestTime <= it.browseTime) latestTime = it.browseTime }

        val monthMap = LinkedHashMap<String, List<GalleryBrowseHistory>>()
        // Groups share one formatted date key and are ordered newest first by the time of their
        // records, as buildRecordItems' headers expect (today's key is a label, not a date); the
        // LinkedHashMap keeps this order.
        val entries = Stream.of(dataList!!)
            .groupBy { DateFormatter.formatDate(it.browseTime) }
            .sortBy { -it.value[0].browseTime }
            .toList()
        entries.forEach { monthMap[it.key] = it.value }

        // Type 1 marks gallery records; VideoHistorySource passes 2.
        this.items = buildRecordItems(1, latestTime, monthMap)
        return this.items
    }

    private fun addLoadedCount(list: List<GalleryBrowseHistory>?) {
        this.loadedCount += list?.size!!
    }
}
