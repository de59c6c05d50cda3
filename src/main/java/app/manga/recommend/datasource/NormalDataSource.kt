/*
 * Feeds a paged list of manga content items for one column, turning a callback-style chapter
 * request into a suspending Paging load. load sends the page number and columnId, then polls
 * isLoadCompleted once a second until onLoadResult sets it. It then maps the response options into
 * item states whose taps route back through onItemTap to the supplied callback. hasMorePage, taken
 * from the response, decides whether a next key is offered. The first successful page also enables
 * tapping on the callback.
 */
package app.manga.recommend.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.accounts.SettingsResponse
import app.base.AppController
import app.config2.AppConfig
import app.data.api.ApiRepository
import app.repo.result.RequestResponse
import app.resource.AbstractResourceTask
import app.ui.common.ImageLoader
import kotlinx.coroutines.delay
import manga.content.state.MangaContentRVItemState

class NormalDataSource(
    callback: ItemTapCallback<MangaContentRVItemState>,
    columnId: String,
) : PagingSource<Int, MangaContentRVItemState>() {
    /**
     * Set only by onLoadResult; load polls it to learn that the request has finished.
     */
    var isLoadCompleted: Boolean = false
    var tapEnabled: Boolean = true
    /**
     * Does not change the request here; it only makes the first mapped page call
     * setTapEnabled(true) once.
     */
    var firstLoad:Boolean = true
    /**
     * Stays true when the response data or its enabled flag is null; a failed response keeps
     * whatever value an earlier page left.
     */
    var hasMorePage = true
    private lateinit var tapCallback: ItemTapCallback<MangaContentRVItemState>
    private lateinit var columnId: String

    init {
        tapCallback = callback
        this.columnId = columnId
    }

    private val pageSize: Int
        get() {
            return AppConfig.instance.pageSize
        }


    /**
     * 페이지를 로드한다.
     * 요청이 끝날 때까지 최대 120초 기다린다.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MangaContentRVItemState> {
        // A null key (initial load) means page 1; for page 3 the returned page points back to 2
        // and forward to 4.
        val page = params.key ?: 1

        // Reset before each request so a completion from an earlier page cannot end this wait
        // early.
        isLoadCompleted = false

        var task: AbstractResourceTask<SettingsResponse>

        task = ApiRepository.fetchChapterDetail(page, true, columnId, ::onLoadResult)

        // wait until the response done
        var i = 0
        while (i < 120 && !isLoadCompleted) {
            i++
            //  Do nothing for a second
            delay(1000)
        }

        // map the response entries to list items
        val result = task.data
        val items = result?.options?.map {
            // The image URL is the resolved host followed by the target's countryCode, e.g. host
            // "h/" and path "a.jpg" give "h/a.jpg".
            val host = AppConfig.instance.resolveHost(task.data!!.title)
            val path = it.target?.countryCode ?: ""
            val width = it.target?.level ?: 0
            val height = it.target?.score ?: 0
            // level and score, each defaulting to 0, serve both as the preload size and as the
            // item's progress pair.
            val progress = Pair(width, height)
            val visible = it.visible
            val programId = it.note ?: ""
            val title = it.title ?: ""
            val subtitle = it.subtitle ?: ""
            // preload the image of the item
            ImageLoader.instance.preloadUrl(
                context = AppController.instance.getApplication(),
                url = host + path,
                width = width,
                height = height
            )
            MangaContentRVItemState(
                title,
                subtitle,
                host,
                path,
                programId,
                it.startTime.toString(),
                progress,
                visible,
                ::onItemTap
            )
        }

        // return the loaded page
        return if (items == null) {
            LoadResult.Error(IllegalStateException())
        } else {
            if(firstLoad){
                tapCallback.setTapEnabled(true)
                firstLoad = false
            }
            // Next key advances by one page, since each request fetches a single page.
            // It is null on an empty page or when the server disabled further
            // pages.
            LoadResult.Page(items,
                if (page == 1) null else page - 1,
                if (items.isEmpty() || !hasMorePage) null
                else page + 1
            )
        }
    }

    override fun getRefreshKey(state: PagingState<Int, MangaContentRVItemState>): Int? {
        // Refresh resumes one past the anchor page's prevKey, or one before its nextKey; a page
        // with nextKey 5 refreshes from 4. With no anchor the result is null, so load starts at
        // page 1.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    private fun onItemTap(position: Int, item: MangaContentRVItemState) {
        // Every item holds this method reference, so clearing tapEnabled silences taps on items
        // already loaded.
        if (!tapEnabled) return
        tapCallback.onItemTap(position, item)
    }

    private fun onLoadResult(response: RequestResponse<SettingsResponse>) {
        if (response.isSuccess) {
            hasMorePage = response.data?.enabled ?: true
        }

        isLoadCompleted = true
    }
}
