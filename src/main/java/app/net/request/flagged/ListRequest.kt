/*
 * Sends a RecordsRequest and passes the decoded List<RemoteConfig> straight to onResult. On
 * failure, ApiRepository is consulted first. A triple it reports as recorded is removed and
 * dropped. Any other triple becomes a RequestFailure with null data for the callback.
 */
package app.net.request.flagged

import app.cache.records.RecordsRequest
import app.localization.Localizer
import app.model.RemoteConfig
import app.data.api.ApiRepository
import app.repo.result.RequestFailure
import app.repo.result.RequestResponse
import app.resource.KeyedResourceTask

class ListRequest(param: RecordsRequest,
                  onResult: (RequestResponse<List<RemoteConfig>>) -> Unit

) : KeyedResourceTask<RecordsRequest, List<RemoteConfig>>(
    tag = nextTag(),
    url = "106",
    requestMethod = 3,
    requestEntity = param) {
    var callback: ((RequestResponse<List<RemoteConfig>>) -> Unit)? = onResult

    override fun updateProgress(code: Int, lowerError: Int, message: String?) {
        // Matching triples are removed and never reported, so a caller waiting on this request
        // hears nothing for them.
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
     * The list may be null and is passed on unchanged with the success flag true, so callers must
     * null-check data even on success.
     */
    override fun onSuccess(result: List<RemoteConfig>?) {
        callback?.invoke(
            RequestResponse(
                true, result, null
            )
        )
    }

    companion object {
        private var counter = 0

        fun nextTag(): String {
            return Localizer.getLocalizedString(30224)+counter++
        }
    }
}
