/*
 * Runs a FlaggedRequest task and reports a RequestResponse of a Notice list, either a success with
 * the list or a failure with a RequestFailure. A failure that ApiRepository has recorded is
 * removed there instead of being reported.
 */
package app.api.callback

import app.cache.tasks.FlaggedRequest
import app.data.api.ApiRepository
import app.localization.Localizer
import app.model.Notice
import app.repo.result.RequestFailure
import app.repo.result.RequestResponse
import app.resource.KeyedResourceTask

class ListLookupRequest(
    param: FlaggedRequest,
    onResult: (RequestResponse<List<Notice>>) -> Unit
) : KeyedResourceTask<FlaggedRequest, List<Notice>?>(nextTag(), "122", 3, param) {
    private var onResult: ((RequestResponse<List<Notice>>) -> Unit)? = onResult

    override fun updateProgress(failureCode: Int, failureType: Int, errMsg: String?) {
        // A recorded failure only removes its ApiRepository entry and returns, so the caller
        // receives no failure response.
        if (ApiRepository.isRecorded(failureCode, failureType, errMsg)) ApiRepository.removeRecord(failureCode, failureType, errMsg).also { return }
        this.onResult?.invoke(RequestResponse(false, null, RequestFailure(failureCode, failureType, errMsg)))
    }

    override fun onResult(result: List<Notice>?) {
        // A null list is reported as a success with null data and is not turned into an empty
        // list.
        this.onResult?.invoke(RequestResponse(true, result, null))
    }

    companion object {
        private var requestCount: Int = 0

        /**
         * Localized string 30206 plus the count, incremented after use, so tags end in 0, 1, 2 per
         * instance.
         */
        fun nextTag(): String = "${Localizer.instance.getLocalizedString(30206)}${requestCount++}"
    }
}
