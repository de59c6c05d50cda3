/*
 * Fetches a content item's detail through ApiRepository and turns its entries into gallery preview
 * items. It publishes these items and a header state into the shared GalleryDataHolder, then
 * reports success to the caller. buildCatalog is private and runs only inside the response
 * callback of requestCatalog.
 */
package manga.catalog

import app.config2.AppConfig
import app.data.api.ApiRepository
import app.gallery.data.GalleryDataHolder
import app.gallery.state.GalleryPreviewRVState as GalleryPreviewItemState
import app.gallery.state.GalleryPreviewState
import app.paging.DetailResponse

class CatalogBuilder {
    private fun buildCatalog(
        resp: DetailResponse?,
        selectedCallback: (String, Int) -> Unit,
        onVpContentTap: (String) -> Unit
    ): Boolean {

        // Success here means only that a detail body was present. An empty or missing entries list
        // still yields true, with an empty item list.
        var isSucceed = false

        resp?.let { resp ->
            isSucceed = true

            val isFeatured = resp.isFeatured
            val items = mutableListOf<GalleryPreviewItemState>()
            val ids = mutableMapOf<String, GalleryPreviewItemState>()

            val name = resp.label ?: ""
            val desc = resp.subtitle ?: ""
            val host = AppConfig.instance.resolveHost(resp.url ?: "")
            resp.entries?.forEachIndexed { index, data ->
                GalleryPreviewItemState(
                    name + index,
                    host + data.countryCode,
                    !isFeatured,
                    false,
                    data.level,
                    data.score,
                    selectedCallback,
                    onVpContentTap
                ).apply {
                    items.add(this)
                    ids[itemId] = this
                }
            }
            // The preview state is replaced as a whole, so any earlier list is dropped rather than
            // merged.
            GalleryDataHolder.instance.previewState =
                GalleryPreviewState(name, desc, isFeatured, items)

            GalleryDataHolder.instance.updateItemMap(ids)
        }
        return isSucceed
    }


    fun requestCatalog(
        contentId: String,
        onSelected: (String, Int) -> Unit,
        onVpContentTap: (String) -> Unit,
        onResult: (Boolean) -> Unit
    ) {

        ApiRepository.followContent(contentId) { resp ->

            if (!resp.isSuccess) {
                onResult.invoke(false)
                return@followContent
            }

            val succeed = buildCatalog(
                resp.data, onSelected, onVpContentTap
            )
            onResult.invoke(succeed)
        }
    }

}
