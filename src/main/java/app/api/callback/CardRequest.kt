/*
 * Runs a Request2 task and reports either a success with its ListResult or a failure with a
 * RequestFailure through one RequestResponse callback. A failure that ApiRepository has already
 * recorded is cleared there instead of reaching the caller. Each construction takes a new tag from
 * nextTag.
 */
package app.api.callback

import app.api.lists.ListResult
import app.cache.tasks.Request2
import app.data.api.ApiRepository
import app.localization.Localizer
import app.repo.result.RequestFailure
import app.repo.result.RequestResponse
import app.resource.KeyedResourceTask

/**
 * Wraps a Request2 call and reports a RequestResponse of ListResult to onResult.
 */
class CardRequest(
    param: Request2,
    onResult: (RequestResponse<ListResult>) -> Unit
) : KeyedResourceTask<Request2, ListResult?>(nextTag(), "123", 3, param) {
    /**
     * Nullable holder for the caller's callback; every call to it is made with ?.invoke.
     */
    private var onResult: ((RequestResponse<ListResult>) -> Unit)? = onResult

    override fun updateProgress(failureCode: Int, failureType: Int, errMsg: String?) {
        // If ApiRepository has recorded this failure triple, the record is removed and the method
        // returns without telling the caller.
        if (ApiRepository.isRecorded(failureCode, failureType, errMsg)) ApiRepository.removeRecord(failureCode, failureType, errMsg).also { return }
        this.onResult?.invoke(RequestResponse(false, null, RequestFailure(failureCode, failureType, errMsg)))
    }

    override fun onResult(result: ListResult?) {
        // Success may still carry null data when the task yields no ListResult.
        this.onResult?.invoke(RequestResponse(true, result, null))
    }

    companion object {
        private var requestCount: Int = 0

        /**
         * Localized string 30198 with the count added, incremented after use, so the first tag
         * ends in 0.
         */
        fun nextTag(): String = "${Localizer.instance.getLocalizedString(30198)}${requestCount++}"
    }
}
