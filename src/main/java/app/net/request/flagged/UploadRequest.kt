/*
 * Sends a RecordsResult and relays the decoded Message to onResult. Failure triples that
 * ApiRepository reports as recorded are removed and dropped. All others reach the callback as a
 * RequestFailure with null data.
 */
package app.net.request.flagged

import app.cache.records.RecordsResult
import app.localization.Localizer
import app.model.Message
import app.data.api.ApiRepository
import app.repo.result.RequestFailure
import app.repo.result.RequestResponse
import app.resource.KeyedResourceTask

class UploadRequest(param: RecordsResult,
                    onResult: (RequestResponse<Message>) -> Unit

) : KeyedResourceTask<RecordsResult, Message>(
    tag = nextTag(),
    url = "107",
    requestMethod = 3,
    requestEntity = param) {
    var callback: ((RequestResponse<Message>) -> Unit)? = onResult

    override fun updateProgress(code: Int, lowerError: Int, message: String?) {
        // Consumed triples produce no callback, so the caller gets no signal for that failure.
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
     * Unlike the other requests here, the result parameter is non-null, so the success response
     * always carries a Message.
     */
    override fun onSuccess(result: Message) {
        callback?.invoke(
            RequestResponse(
                true, result, null
            )
        )
    }

    companion object {
        private var counter = 0

        fun nextTag(): String {
            return Localizer.getLocalizedString(30226)+counter++
        }
    }
}
