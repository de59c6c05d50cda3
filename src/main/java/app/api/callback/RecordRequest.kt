/*
 * Runs a RequestWithFlag task and reports a RequestResponse of ListResponse, either a success with
 * the result or a failure with a RequestFailure. A failure that ApiRepository has recorded is
 * removed there instead of being reported.
 */
package app.api.callback

import app.api.lists.ListResponse
import app.cache.tasks.RequestWithFlag
import app.data.api.ApiRepository
import app.localization.Localizer
import app.repo.result.RequestFailure
import app.repo.result.RequestResponse
import app.resource.KeyedResourceTask

class RecordRequest(
    param: RequestWithFlag,
    onResult: (RequestResponse<ListResponse>) -> Unit
) : KeyedResourceTask<RequestWithFlag, ListResponse>(nextTag(), "128", 3, param) {
    private var onResult: ((RequestResponse<ListResponse>) -> Unit)? = onResult

    override fun updateProgress(failureCode: Int, failureType: Int, errMsg: String?) {
        // A failure matching an ApiRepository record only removes that record and returns, so no
        // failure response is sent.
        if (ApiRepository.isRecorded(failureCode, failureType, errMsg)) ApiRepository.removeRecord(failureCode, failureType, errMsg).also { return }
        this.onResult?.invoke(RequestResponse(false, null, RequestFailure(failureCode, failureType, errMsg)))
    }

    override fun onResult(result: ListResponse?) {
        // A null result is reported as a success with null data.
        this.onResult?.invoke(RequestResponse(true, result, null))
    }

    companion object {
        private var requestCount: Int = 0

        /**
         * Localized string 30199 plus the count, incremented after use; tags end in 0, 1, 2 in
         * order of creation.
         */
        fun nextTag(): String = "${Localizer.instance.getLocalizedString(30199)}${requestCount++}"
    }
}
