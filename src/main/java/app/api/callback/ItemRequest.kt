/*
 * Runs a CredentialParams task and reports a RequestResponse of FlagResponse, either a success
 * with the result or a failure with a RequestFailure. A failure already recorded in ApiRepository
 * is cleared there and not sent on.
 */
package app.api.callback

import app.data.api.ApiRepository
import app.localization.Localizer
import app.repo.result.RequestFailure
import app.repo.result.RequestResponse
import app.resource.KeyedResourceTask
import app.response.CredentialParams
import app.response.FlagResponse

class ItemRequest(
    param: CredentialParams,
    onResult: (RequestResponse<FlagResponse>) -> Unit
) : KeyedResourceTask<CredentialParams, FlagResponse?>(nextTag(), "144", 3, param) {
    private var onResult: ((RequestResponse<FlagResponse>) -> Unit)? = onResult

    override fun updateProgress(failureCode: Int, failureType: Int, errMsg: String?) {
        // If ApiRepository holds a record for this code, type and message, the record is removed
        // and the method returns without calling the caller.
        if (ApiRepository.isRecorded(failureCode, failureType, errMsg)) ApiRepository.removeRecord(failureCode, failureType, errMsg).also { return }
        this.onResult?.invoke(RequestResponse(false, null, RequestFailure(failureCode, failureType, errMsg)))
    }

    override fun onResult(result: FlagResponse?) {
        // A null FlagResponse is reported as a success with null data.
        this.onResult?.invoke(RequestResponse(true, result, null))
    }

    companion object {
        private var requestCount: Int = 0

        /**
         * Localized string 30232 plus the count, incremented after use, so the first tag ends in
         * 0.
         */
        fun nextTag(): String = "${Localizer.instance.getLocalizedString(30232)}${requestCount++}"
    }
}
