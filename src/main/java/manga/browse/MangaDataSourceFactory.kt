/*
 * Builds a MangaChapterDataSource over a fixed copy of a picture list. Each create() returns a new
 * source that it keeps in dataSource and logs by hash code.
 */
package manga.browse

import androidx.paging.DataSource
import app.localization.Localizer
import app.log.Logger
import manga.episode.state.MangaChapterDetailPicItemState

class MangaDataSourceFactory(list: MutableList<MangaChapterDetailPicItemState>) :
    DataSource.Factory<Int, MangaChapterDetailPicItemState>() {
    private var items = mutableListOf<MangaChapterDetailPicItemState>()
    var dataSource: DataSource<Int, MangaChapterDetailPicItemState>? = null
    init {
        items.addAll(list)
    }
    override fun create(): DataSource<Int, MangaChapterDetailPicItemState> {
        // Every source gets the same factory list, and each source copies it again.
        val dataSource = MangaChapterDataSource(items)
        this.dataSource = dataSource
        Logger.instance.logMessage(Localizer.getLocalizedString(30372)+this.dataSource.hashCode())
        return this.dataSource!!
    }
}
