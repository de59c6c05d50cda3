package h.m.h.favorites

import app.config2.AppConfig
import app.data.api.ApiRepository
import app.api.callback.ItemRequest2
import app.repo.result.RequestResponse
import app.ui.common.DateFormatter
import app.history.model.FavorRecordMergeData
import app.history.model.VideoBrowseHistory
import app.cache.tasks.RequestWithFlag
import app.api.lists.ListResponse
import app.resource.KeyedResourceTask
import com.annimon.stream.Stream

/** Fetches video browse history and groups it by formatted browse date.  */
class VideoHistorySource(callback: FavoriteBaseDataSource.LoadCallback) : FavoriteBaseDataSource(callback) {
    private var loadedCount: Int = 0

    private var items: List<FavorRecordMergeData> = ArrayList()

    public override fun loadRemote(
        page: Int,
        onResult: (RequestResponse<ListResponse>) -> Unit
    ): KeyedResourceTask<RequestWithFlag, ListResponse> {
        return ApiRepository.fetchRankingList(page, onResult)
    }

    /**
     * Fetches video browse history through the ranking endpoint and mirrors FavoriteListSource
     * apart from the record type.
     */
    public override fun parseResult(consumer: KeyedResourceTask<RequestWithFlag, ListResponse>): List<FavorRecordMergeData> {
        val domain = AppConfig.getInstance().resolveHost(consumer.data?.host!!)
        val list: List<VideoBrowseHistory>? = (consumer as ItemRequest2).data?.lines?.let { src ->
            src.map { video ->
                VideoBrowseHistory(
                    domain,
                    video.key,
                    video.caption,
                    video.meta!!,
                    video.path,
                    video.size,
                    video.text,
                    video.offset
                )
            }
        }
        // The count is updated before trimming, so it reflects every server record; a null list
        // throws through the forced size.
        addLoadedCount(list)
        // Past 50 loaded records at most two items of the page survive.
        val dataList = if (this.loadedCount > 50) list?.take(2) else list

        var latestTime = 0L
        // Uses <= so equal times still update; with no records latestTime stays 0.
        dataList?.forEach { if (latestTime <= it.browseTime) latestTime = it.browseTime }

        val monthMap = LinkedHashMap<String, List<VideoBrowseHistory>>()
        // Groups share one formatted date key and are ordered newest first by the time of their
        // records, as buildRecordItems' headers expect (today's key is a label, not a date); the
        // LinkedHashMap keeps this order.
        val entries = Stream.of(dataList!!)
            .groupBy { DateFormatter.formatDate(it.browseTime) }
            .sortBy { -it.value[0].browseTime }
            .toList()
        entries.forEach { monthMap[it.key] = it.value }

        // Type 2 tags these groups as video records for buildRecordItems.
        this.items = buildRecordItems(2, latestTime, monthMap)
        return this.items
    }

    private fun addLoadedCount(list: List<VideoBrowseHistory>?) {
        this.loadedCount += list?.size!!
    }
}
