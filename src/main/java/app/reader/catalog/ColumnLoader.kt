/*
 * Fetches the default list, turns its entries into banners stored in MangaPageState, and rebuilds
 * columns with one fixed first column followed by one column per tag in ascending weight. The
 * banner result decides the two values copied into the first column, so setBanners must run before
 * hasBanners is checked and before that column is built. On failure or null data the columns keep
 * their previous contents and onResult still gets the success flag.
 */
package app.reader.catalog

import app.config2.AppConfig
import app.data.api.ApiRepository
import app.localization.Localizer
import app.log.Logger
import app.model.Tag
import app.roam.banner.state.BannerItemState
import app.roam.banner.state.BannerRecommendState
import app.roam.banner.state.TabItemState
import manga.browse.MangaPageState

/**
 * Column/tab layout loader.
 *
 * Responsibilities:
 * - Fetch tab column data
 * - Generate banner model from API response
 *
 */
class ColumnLoader
{
	// Read by callers and rebuilt on each successful load.
	val columns: MutableList<TabItemState> = ArrayList<TabItemState>()

	// A null tag counts as weight 0, so weights 3, null, 1 sort as null, 1, 3.
	private fun compareColumns(c1: Tag?, c2: Tag?): Int
	{
		val weight1 = c1?.weight ?: 0
		val weight2 = c2?.weight ?: 0
		return when
		{
			weight1 < weight2 -> -1
			weight1 == weight2 -> 0
			else -> 1
		}
	}

	private fun newColumn(cn: String, cl: String, tp: Int, m: Int, n: Int, y: Int, x: Int): TabItemState
	{
		return TabItemState(cn, cl, tp, m, n, y, x)
	}

	fun loadColumns(onResult: (Boolean) -> Unit)
	{
		ApiRepository.fetchDefaultHistoryList(true) { repoData ->
			val success = repoData.isSuccess
			val data = repoData.data
			if (success && data != null)
			{
				val host = AppConfig.getInstance().resolveHost(data.getTitle() ?: "")

				val backgroundItems: MutableList<BannerItemState> = ArrayList()
				for (entry in data.entries ?: emptyList())
				{
					val width = entry.getInfo()?.getLevel() ?: 0
					val height = entry.getInfo()?.getScore() ?: 0
					// A missing discount gives percent -1 and an empty label.
					val discount = entry.getDiscount()?.percent ?: -1
					val discountLabel = entry.getDiscount()?.label ?: ""
					// One banner per entry; the size pair defaults to (0, 0) when info is missing.
					backgroundItems.add(
						BannerItemState(
							entry.getCode() ?: "",
							host + entry.getInfo()?.getCountryCode(),
							entry.getQuantity(),
							entry.getName() ?: "",
							entry.getRank(),
							Pair(width, height),
							entry.getUrl() ?: "",
							entry.getImageUrl() ?: "",
							BannerRecommendState(discount, discountLabel))
							)
				}

				// Uses the response's own list when present, so the sort below reorders it in
				// place.
				val guiColorTags: MutableList<Tag> = data.items ?: ArrayList()

				MangaPageState.getInstance().setBanners(backgroundItems)

				// Checked after setBanners, so this reflects the banners just stored.
				if (MangaPageState.getInstance().hasBanners())
				{
					Logger.logMessage(Localizer.getLocalizedString(30399))
					MangaPageState.getInstance().selectedIndex = -1
					MangaPageState.getInstance().pageSize = 0x0
				}
				else
				{
					Logger.logMessage(Localizer.getLocalizedString(30400))
					// As Int these constants are -16777216 and -1; both are copied into the first
					// column.
					MangaPageState.getInstance().selectedIndex = 0xff000000.toInt()
					MangaPageState.getInstance().pageSize = 0xffffffff.toInt()
				}

				// Cleared only after a successful response with data.
				clearColumns()
				Logger.logMessage(Localizer.getLocalizedString(30401))
				columns.add(newColumn(
					Localizer.getLocalizedString(30402),
					Localizer.getLocalizedString(60124),
					0,
					MangaPageState.getInstance().pageSize,
					MangaPageState.getInstance().selectedIndex,
					0xffffffff.toInt(),
					0xff000000.toInt()))
				// sortWith is stable, so tags with equal weight keep their response order.
				guiColorTags.sortWith(columnComparator)

				for (tag in guiColorTags)
				{
					Logger.logMessage(String.format(Localizer.getLocalizedString(30403), tag.color, tag.label))
					// Tag columns use type 1 and fixed values; the first column uses type 0.
					columns.add(newColumn(tag.color, tag.label, 1,
 0xffffffff.toInt(), 0xff000000.toInt(), 0xffffffff.toInt(), 0xff000000.toInt()))
				}
			}
			onResult(success)
		}
	}

	// Initialized during construction, so it exists before any loadColumns callback can run.
	private val columnComparator : Comparator<Tag> = Comparator<Tag> { left, right -> compareColumns(left, right) }
	private fun clearColumns() {columns.clear()}

}
