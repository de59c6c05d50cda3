/*
 * Carries an episode's picture host, its mask items, and text privacy masks keyed by string.
 */
package manga.episode.state

data class MangaEpisodeDetail(
    val comicId: String,
    val episodeId: String,
    val title: String,
    val host: String,
    val maskItems: List<MangaChapterDetailPicItemState>,
    val textPrivacyMaskMap: Map<String,MangaPrivacyMaskState>,
    val unlockCond: Int
)
