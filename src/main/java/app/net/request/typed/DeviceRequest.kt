/*
 * Sends a BookRequest and relays the decoded ItemDetail to onResult. Failure triples of code,
 * lowerError and message go to ApiRepository first. A recorded one is removed and dropped, and any
 * other becomes a RequestFailure with null data for the callback.
 */
package app.net.request.typed

import app.chapter.request.BookRequest
import app.localization.Localizer
import app.data.api.ApiRepository
import app.repo.result.RequestFailure
import app.repo.result.RequestResponse
import app.resource.KeyedResourceTask
import app.sync.model.ItemDetail

class DeviceRequest(param: BookRequest,
                    onResult: (RequestResponse<ItemDetail>) -> Unit

) : KeyedResourceTask<BookRequest, ItemDetail>(
    tag = nextTag(),
    url = "115",
    requestMethod = 3,
    requestEntity = param) {
    var callback: ((RequestResponse<ItemDetail>) -> Unit)? = onResult

    override fun updateProgress(code: Int, lowerError: Int, message: String?) {
        // When the triple matches, removeRecord consumes it and the callback is skipped, so the
        // caller waits without an answer.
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
     * A null ItemDetail still yields a success response with null data, so the caller must check
     * data as well as the flag.
     */
    override fun onSuccess(result: ItemDetail?) {
        callback?.invoke(
            RequestResponse(
                true, result, null
            )
        )
    }

    companion object {
        /**
         * Each construction takes the next number, so tags read as the localized string plus 0, 1,
         * 2 and so on for this class only.
         */
        private var counter = 0

        fun nextTag(): String {
            return Localizer.getLocalizedString(30216)+counter++
        }
    }
}
