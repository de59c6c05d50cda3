/*
 * Sends a ChapterPagesRequest and relays the decoded ItemList to onResult. Failures whose triple
 * ApiRepository reports as recorded are removed and swallowed. Every other failure becomes a
 * RequestFailure with null data. Success passes the result through untouched.
 */
package app.net.request.typed

import app.chapter.request.ChapterPagesRequest
import app.localization.Localizer
import app.data.api.ApiRepository
import app.repo.result.RequestFailure
import app.repo.result.RequestResponse
import app.resource.KeyedResourceTask
import app.sync.model.ItemList

class ProfileRequest(param: ChapterPagesRequest,
                     onResult: (RequestResponse<ItemList>) -> Unit

) : KeyedResourceTask<ChapterPagesRequest, ItemList>(
    tag = nextTag(),
    url = "114",
    requestMethod = 3,
    requestEntity = param) {
    var callback: ((RequestResponse<ItemList>) -> Unit)? = onResult

    override fun updateProgress(code: Int, lowerError: Int, message: String?) {
        // A swallowed failure means onResult is never called for this request, so callers cannot
        // rely on a response arriving.
        if (ApiRepository.isRecorded(code, lowerError, message)) {
            ApiRepository.removeRecord(code, lowerError, message)
        } else {
            callback?.invoke(
                RequestResponse(
                    false, null,
                    RequestFailure(
                        code,
                        lowerError,
                        message
                    )
                )
            )
        }
    }

    /**
     * Success is reported even when the ItemList is null, so data must be checked before use.
     */
    override fun onSuccess(result: ItemList?) {
        callback?.invoke(
            RequestResponse(
                true, result, null
            )
        )
    }

    companion object {
        private var counter = 0

        fun nextTag(): String {
            // The counter is per class and starts at 0, so two ProfileRequests built in a row get
            // tags ending in 0 and 1.
            return Localizer.getLocalizedString(30215)+counter++
        }
    }
}
