/*
 * Exposes gallery preview data from the shared GalleryDataHolder singleton and turns
 * CatalogBuilder callbacks into LiveData updates. selectGallery records the id and notifies the
 * holder, and loadGalleries then requests the catalog for that id. The builder reports selections,
 * taps and loading changes through three callbacks, which post to events and loading.
 */
package app.manga.viewmodel

import androidx.lifecycle.ViewModel
import app.gallery.data.GalleryDataHolder
import app.gallery.state.GalleryPreviewItemState
import app.gallery.state.GalleryPreviewState
import app.livedata.VersionedMutableLiveData
import manga.catalog.CatalogBuilder

internal class MainViewModel : ViewModel() {

    private val eventSource = VersionedMutableLiveData<Pair<String, Int>>()

    var selectedPage = 0
        private set

    /**
     * Reads index 0 of the holder's list, so an empty gallery list throws
     * IndexOutOfBoundsException.
     */
    fun getCurrentData(): GalleryPreviewItemState {
        return getDataList()[getDefaultIndex()]
    }

    fun getGalleryInfo(): GalleryPreviewState {
        return GalleryDataHolder.instance.previewState
    }

    fun getDefaultIndex(): Int {
        return 0
    }

    fun getDataList(): List<GalleryPreviewItemState> {
        return GalleryDataHolder.instance.previewState.galleryList
    }

    fun getDataById(dataId: String): GalleryPreviewItemState?{
        return GalleryDataHolder.instance.itemMap[dataId]
    }

    /**
     * selectedPage is stored before posting, so observers of events can read the new page; the
     * second pair value tags which kind of event this is.
     */
    private fun onGallerySelected(galleryId: String, position: Int) {
        selectedPage = position
        eventSource.postValue(Pair(galleryId, 1))
    }

    private fun onVp2Taped(galleryId: String) {
        eventSource.postValue(Pair(galleryId, 3))
    }

    val events: VersionedMutableLiveData<Pair<String, Int>>
        get() = eventSource

    private val loadingSource = VersionedMutableLiveData<Boolean>()

    val loading: VersionedMutableLiveData<Boolean>
        get() = loadingSource

    private val galleryLoader: CatalogBuilder = CatalogBuilder()
    var galleryId: String = ""
        private set

    fun loadGalleries() {
        galleryLoader.requestCatalog(
            galleryId,
            ::onGallerySelected,
            ::onVp2Taped,
            { loading ->
                loadingSource.postValue(loading)
            }
        )
    }


    fun selectGallery(galleryId: String) {
        this.galleryId = galleryId
        GalleryDataHolder.instance.onContentChanged(galleryId)
    }
}
