/*
 * Runs a PrefRequest task and reports its outcome as a RequestResponse of Boolean, turning a null
 * result into false. A failure that ApiRepository has already recorded is cleared there and not
 * reported.
 */
package app.api.callback

import app.data.api.ApiRepository
import app.localization.Localizer
import app.repo.result.RequestFailure
import app.repo.result.RequestResponse
import app.request2.PrefRequest
import app.resource.KeyedResourceTask

class BooleanResultRequest(
    param: PrefRequest,
    onResult: (RequestResponse<Boolean>) -> Unit
) : KeyedResourceTask<PrefRequest, Boolean?>(nextTag(), "143", 3, param) {
    /**
     * Every report goes through ?.invoke, so each updateProgress or onResult call sends at most
     * one RequestResponse.
     */
    private var onResult: ((RequestResponse<Boolean>) -> Unit)? = onResult

    override fun updateProgress(failureCode: Int, failureType: Int, errMsg: String?) {
        // If ApiRepository has a record for this code, type and message, that record is removed
        // and the method returns, so the caller hears nothing about this failure.
        if (ApiRepository.isRecorded(failureCode, failureType, errMsg)) ApiRepository.removeRecord(failureCode, failureType, errMsg).also { return }
        this.onResult?.invoke(RequestResponse(false, null, RequestFailure(failureCode, failureType, errMsg)))
    }

    override fun onResult(result: Boolean?) {
        // Only a literal true gives data true. False and null both give RequestResponse(true,
        // false, null), which is still marked as a success.
        when (result) {
            true -> this.onResult?.invoke(RequestResponse(true, true, null))
            else -> this.onResult?.invoke(RequestResponse(true, false, null))
        }
    }

    companion object {
        private var requestCount: Int = 0

        /**
         * Adds the class's running count to localized string 30220 and then increments it, so the
         * first instance's tag ends in 0 and the second in 1.
         */
        fun nextTag(): String = "${Localizer.instance.getLocalizedString(30220)}${requestCount++}"
    }
}
