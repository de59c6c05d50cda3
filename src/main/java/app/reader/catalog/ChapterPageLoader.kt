/*
 * Fetches one chapter's pages, turns each page entry into a sized picture state and each record
 * into a mask set keyed by title, and stores the resulting MangaEpisodeDetail in MangaPageState.
 * Page sizes depend on the orientation of the book detail already held in MangaPageState; with no
 * detail stored, orientation counts as 0. onResult gets the success flag after the state is
 * written, and on failure or null data the previous episodeDetail stays.
 */
package app.reader.catalog

import app.config2.AppConfig
import app.data.api.ApiRepository
import app.log.Logger
import app.localization.Localizer
import app.text.autosize.shape.MaskRect
import app.zip.ScreenMetrics
import manga.browse.MangaPageState
import manga.episode.state.MangaChapterDetailPicItemState
import manga.episode.state.MangaEpisodeDetail
import manga.episode.state.MangaPrivacyMaskState

/**
 * Chapter page data loader.
 *
 * Handles the API call and the response mapping:
 * - Delegates episode fetch to ApiRepository
 * - Maps API response data to domain models
 * - Updates global state (episodeDetail)
 *
 */
class ChapterPageLoader
{
	// Integer arithmetic h1*w1/w2, e.g. (1080, 800, 1200) gives 1200*1080/800 = 1620.
	private fun scaleForward(w1: Int, w2: Int, h1: Int): Int
	{
		return (h1 * w1) / w2
	}

	// Integer arithmetic w2*w1/h1; called as screenWidth*level/score, e.g. 1080*800/1200 = 720.
	private fun scaleInverse(w1: Int, w2: Int, h1: Int): Int
	{
		return (w2 * w1) / h1
	}

	fun requestChapterPages(bookId: String, episodeId: String, onResult: (Boolean) -> Unit)
	{
		ApiRepository.fetchChapterPages(bookId, episodeId) { rbResponseBean ->
			val needData = rbResponseBean.data
			val responded = rbResponseBean.isSuccess
			if (responded && needData != null)
			{
				val pictures: MutableList<MangaChapterDetailPicItemState> = mutableListOf()
				for (entry in needData.getEntries() ?: emptyList())
				{
					// Read from shared state for each entry; orientation 1 selects the landscape
					// sizing.
					val backgroundOrientation = MangaPageState.getInstance().pictureInfo?.orientation ?: 0
					val isBack: Boolean = backgroundOrientation == 1
					// Landscape books fit the page to 80% of the screen width on the other axis
					val w = if (isBack) (scaleInverse(ScreenMetrics.screenWidth, entry.getLevel(), entry.getScore()) * 0.8).toInt() else ScreenMetrics.screenWidth
					// Portrait example with screen 1080, level 800, score 1200 gives 1080 by 1620;
					// the landscape example gives 576 (720*0.8) by 864 (1080*0.8).
					val w2 = if (isBack) (ScreenMetrics.screenWidth * 0.8).toInt() else scaleForward(w, entry.getLevel(), entry.getScore())
					val sub = MangaChapterDetailPicItemState(
						needData.getNickname() ?: "",
						entry.getRegion() ?: "",
						w,
						w2,
						entry.getLevel(),
						entry.getScore(),
						entry.getCountryCode() ?: "",
						entry.getRegion() ?: "",
						entry.getPostalCode() ?: "")
					pictures.add(sub)
				}

				// Keeps record order; a repeated title replaces the earlier masks.
				val masks = linkedMapOf<String, MangaPrivacyMaskState>()
				for (record in needData.getRecords() ?: emptyList())
				{
					val rangeMaps = mutableListOf<MaskRect>()
					for (range in record.getItems() ?: emptyList())
					{
						val rs = MaskRect(range.getStartValue(), range.getEndValue(), range.getWeight(), range.getPriority())
						rangeMaps.add(rs)
					}
					val fileName: String = record.getTitle() ?: ""
					val privacy = MangaPrivacyMaskState(fileName, rangeMaps)
					masks[fileName] = privacy
				}

				// Because repeated titles collapse, the logged map size can be smaller than the
				// record count.
				Logger.logMessage(String.format(Localizer.getLocalizedString(30398), masks.size, needData.getRecords()?.size))

				val host = AppConfig.getInstance().resolveHost(needData.getName() ?: "")
				val episodeDetail = MangaEpisodeDetail(
					needData.getType() ?: "",
					needData.getNickname() ?: "",
					needData.getEmail() ?: "",
					host,
					pictures,
					masks,
					needData.getLevel())

				MangaPageState.getInstance().episodeDetail = episodeDetail
			}
			// Called on failure too, with false, after any state update.
			onResult(responded)
		}
	}

}
