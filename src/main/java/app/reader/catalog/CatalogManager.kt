/*
 * Loads book detail and the episode list through ApiRepository and writes the mapped results into
 * the shared MangaPageState singleton. loadCatalog turns the detail payload into a BookState, sets
 * the detail key and the paging fields, stores a per-book flag and, when a path and uid are
 * present, asks FontDownloader for a download. loadEpisodes rebuilds the episodes list and picks
 * one entry as episodeData. Both loads store their id in bookId, which the mappers read when the
 * response arrives. Episode selection reads the detail key and hasMore written by the detail
 * mapping, so the stored position can only be restored after loadCatalog has run.
 */
package app.reader.catalog

import android.text.TextUtils
import app.api.accounts.ItemsResponse
import app.config2.AppConfig
import app.data.api.ApiRepository
import app.localization.Localizer
import app.log.Logger
import app.model.DetailPayload
import app.model.Link
import app.model.TokenRecord
import app.repo.result.RequestResponse
import app.text.font.FontDownloader
import manga.book.state.BookCatalogState
import manga.book.state.BookState
import manga.book.state.ChapterHistoryState
import manga.book.state.TagItem
import manga.browse.MangaPageState

/**
 * Catalog and detail data orchestrator.
 *
 * Coordinates:
 * - Catalog/detail API result -> model mapping
 * - episode item generation
 * - repository result wiring
 *
 */
class CatalogManager
{
	// ========================================
	// Internal State
	// ========================================

	val episodes: MutableList<BookCatalogState> = mutableListOf()
	// Id from the latest load call, read by both mappers when their response arrives for the book
	// flag, the font request and each BookCatalogState.
	private var bookId: String = ""
	// Tap handler from the latest loadEpisodes call, passed to every BookCatalogState built; null
	// until loadEpisodes runs.
	private var onItemTap: ((Int, BookCatalogState) -> Unit)? = null

	// ========================================
	// Catalog Info
	// ========================================

	fun getCatalogInfo(): BookState?
	{
		// Null until a successful detail response has been mapped.
		return MangaPageState.getInstance().pictureInfo
	}

	fun getEpisodeItems(): List<TagItem>
	{
		// Returns a new empty list when no detail is stored; otherwise returns the stored tagList,
		// whose entries have an empty first field and the tag text.
		val state = getCatalogInfo() ?: return arrayListOf()
		return state.tagList
	}

	// ========================================
	// Loading Methods
	// ========================================

	/**
	 * Load catalog (detail info) from API.
	 */
	fun loadCatalog(id: String, onDetail: (Boolean) -> Unit)
	{
		bookId = id
		ApiRepository.fetchBookInfo(id) { result ->
			// Side effect: update shared page state
			applyCatalogResponse(result)
			// The mapping runs before the callback, so the caller can read getCatalogInfo() inside
			// it.
			onDetail(result.isSuccess)
		}
	}

	/**
	 * Load episode list with item generation and pagination state management.
	 */
	fun loadEpisodes(id: String, onTap: (Int, BookCatalogState) -> Unit, onCatalog: (Boolean) -> Unit)
	{
		bookId = id
		onItemTap = onTap
		ApiRepository.fetchBookChapters(id, false) { result ->
			// Side effect: update episodes list with generated items
			applyEpisodeListResponse(result)
			// The episodes list and episodeData are already updated when this callback runs.
			onCatalog(result.isSuccess)
		}
	}

	// ========================================
	// Response Data Mapping
	// ========================================

	/**
	 * Map catalog detail API response to BookState model.
	 */
	private fun applyCatalogResponse(response: RequestResponse<DetailPayload>)
	{
		val detail: DetailPayload? = response.data
		// A failed response changes nothing; a successful one with null data also leaves the state
		// untouched, yet onDetail still gets true.
		if (!response.isSuccess) return

		// Map detail fields to the BookState model.
		if (detail != null)
		{
			val displayLabelList: MutableList<TagItem> = ArrayList<TagItem>()
			for (label in detail.getTags() ?: emptyList())
			{
				displayLabelList.add(TagItem("", label))
			}

			val creatorToken: TokenRecord? = detail.getToken()
			val tokenKey: String = creatorToken?.getToken() ?: ""
			// A missing token gives an empty key and expiry 0, which later sets hasMore to false.
			val createDateMill: Long = creatorToken?.getExpiry() ?: 0L

			val creatorName: String = detail.getOwner()?.getCountryCode() ?: ""
			val infoWidth = detail.getOwner()?.getLevel() ?: 0
			val infoHeight = detail.getOwner()?.getScore() ?: 0
			val canceled = detail.isActive()
			val extraPath: String = detail.getExtra()?.getUsHost() ?: ""
			val extraUid: String = detail.getExtra()?.getRegion() ?: ""
			val extraSignature: String = detail.getExtra()?.getPostalCode() ?: ""
			val hostDomain: String = AppConfig.getInstance().resolveHost(detail.getDescription() ?: "")
			// Falls back to a localized label when the detail has no grade.
			val gradeName: String = detail.getGrade()?.getLabel() ?: Localizer.getLocalizedString(60147)
			// When there is no member grade this appends an empty string, leaving the bare host.
			val gradeWeek: String = hostDomain + (detail.getGrade()?.getValue() ?: "")

			val bookSamples = BookState(
				detail.getName() ?: "",
				detail.getLabel() ?: "",
				"${detail.getRank()}",
				detail.getTotal(),
				detail.getSubtitle() ?: "",
				displayLabelList,
				detail.getScore(),
				detail.getSummary() ?: "",
				detail.getVersion(),
				detail.getOffset(),
				detail.getLimit(),
				detail.isEnabled(),
				detail.isVisible(),
				detail.getMode(),
				hostDomain,
				creatorName,
				Pair(infoWidth, infoHeight),
				extraPath,
				extraUid,
				extraSignature,
				canceled,
				ChapterHistoryState(
					tokenKey,
					createDateMill),
				gradeName,
				gradeWeek)

			// hasMore is true only for a positive expiry; with expiry 0, applyEpisodeListResponse
			// ignores the stored key and selects the first episode.
			MangaPageState.getInstance().hasMore = createDateMill > 0
			// The detail key is overwritten even when tokenKey is empty.
			MangaPageState.getInstance().updateDetailKey(tokenKey, System.currentTimeMillis())
			MangaPageState.getInstance().refreshing = canceled
			MangaPageState.getInstance().pictureInfo = bookSamples

			// With no token, paging resets to totalCount 0 and pageIndex 1.
			if (TextUtils.isEmpty(tokenKey))
			{
				MangaPageState.getInstance().totalCount = 0
				MangaPageState.getInstance().pageIndex = 1
			}

			// Both path and uid are required; the download address is the resolved host followed
			// by the path, and the signature may be empty.
			if (!TextUtils.isEmpty(extraPath) && !TextUtils.isEmpty(extraUid))
			{
				MangaPageState.getInstance().putBookFlag(bookId, true)
				FontDownloader.getInstance().requestDownload(bookId, hostDomain + extraPath, extraSignature, extraUid)
			}
			else
			{
				MangaPageState.getInstance().putBookFlag(bookId, false)
			}
		}
	}

	/**
	 * Map episode list API response to BookCatalogState models and restore the selected episode.
	 */
	private fun applyEpisodeListResponse(response: RequestResponse<ItemsResponse>)
	{
		val catalog: ItemsResponse? = response.data
		// Index into episodes of the entry to select; stays 0 unless a match is found.
		var page = 0

		if (!response.isSuccess) return

		if (catalog != null)
		{
			val items = catalog.getItems()
			// A null list and an empty list both log and return, leaving episodes and episodeData
			// as they were.
			if (items == null || items.isEmpty())
			{
				val status1: Boolean = items == null
				val status2: Boolean = items?.isEmpty() ?: true
				Logger.logMessage(String.format(Localizer.getLocalizedString(30396), status1, status2))
				return
			}

			val newHost: String = AppConfig.getInstance().resolveHost(catalog.getTitle() ?: "")
			// The list is cleared only after the items are known to be non-empty, so a failed or
			// empty response keeps the previous list.
			episodes.clear()

			var index = 0
			for (item in items)
			{
				val userCountry: String = item.getOwner()?.getCountryCode() ?: ""
				val width = item.getOwner()?.getLevel() ?: 0
				val height = item.getOwner()?.getScore() ?: 0
				// A non-numeric label logs the exception and gets order 0; list order still
				// follows the response.
				val order = try
				{
					item.getLabel().toInt()
				} catch (e: Exception)
				{
					Logger.logThrowableWithMessage(e, Localizer.getLocalizedString(30397))
					0
				}

				episodes.add(BookCatalogState(
					bookId, order, item.getLabel() ?: "", item.getKey() ?: "", newHost, userCountry, Pair(width, height), item.getRank(), onItemTap
				))

				// Remember the position of the episode stored as the current detail key
				if (TextUtils.equals(MangaPageState.getInstance().detailKey, item.getLabel()) && MangaPageState.getInstance().hasMore)
				{
					// index equals the position in episodes because one entry is added per item;
					// if several labels match, the last match wins.
					page = index
				}
				index++
			}

			// With hasMore, totalCount holds the matched position, or 0 when nothing matched.
			if (MangaPageState.getInstance().hasMore)
			{
				MangaPageState.getInstance().totalCount = page
				MangaPageState.getInstance().pageIndex = 1
			}
			else
			{
				// Without hasMore, the first item is selected and its label replaces the detail
				// key set by the catalog load.
				page = 0
				val firstItem: Link = items[page]
				MangaPageState.getInstance().totalCount = 0
				MangaPageState.getInstance().pageIndex = 1
				MangaPageState.getInstance().updateDetailKey(firstItem.getLabel(),
 System.currentTimeMillis())
			}

			// page is either 0 or an index seen in the loop, and episodes has exactly items.size
			// entries, so this lookup stays in range.
			MangaPageState.getInstance().episodeData = episodes[page]
		}
	}

}
