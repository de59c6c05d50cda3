/*
 * Sends a SyncRequest and relays the decoded CategoryList to onResult. Before a failure is
 * reported, ApiRepository is asked whether its triple is recorded. If so, the record is removed
 * and nothing is reported. Otherwise the callback gets a RequestFailure with null data.
 */
package app.net.request.typed

import app.chapter.request.SyncRequest
import app.localization.Localizer
import app.data.api.ApiRepository
import app.repo.result.RequestFailure
import app.repo.result.RequestResponse
import app.resource.KeyedResourceTask
import app.sync.model.CategoryList

class OrderRequest(param: SyncRequest,
                   onResult: (RequestResponse<CategoryList>) -> Unit

) : KeyedResourceTask<SyncRequest, CategoryList>(
    tag = nextTag(),
    url = "113",
    requestMethod = 3,
    requestEntity = param) {
    var callback: ((RequestResponse<CategoryList>) -> Unit)? = onResult

    override fun updateProgress(code: Int, lowerError: Int, message: String?) {
        // The same triple is passed to both calls, so only an exact match on code, lowerError and
        // message suppresses the callback.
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
     * The result goes through unchanged, including null, with the success flag set to true.
     */
    override fun onSuccess(result: CategoryList?) {
        callback?.invoke(
            RequestResponse(
                true, result, null
            )
        )
    }

    companion object {
        private var counter = 0

        fun nextTag(): String {
            // The counter is incremented after its value is appended, so the first tag uses 0.
            return Localizer.getLocalizedString(30217)+counter++
        }
    }
}
