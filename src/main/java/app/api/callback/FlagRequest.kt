/*
 * Runs a ConfigPayload task and reports a RequestResponse of Boolean, either a success or a
 * failure with a RequestFailure. A failure already recorded in ApiRepository is cleared instead of
 * reported.
 */
package app.api.callback

import app.config.ConfigPayload
import app.data.api.ApiRepository
import app.localization.Localizer
import app.repo.result.RequestFailure
import app.repo.result.RequestResponse
import app.resource.KeyedResourceTask

class FlagRequest(
    param: ConfigPayload,
    onResult: (RequestResponse<Boolean>) -> Unit
) : KeyedResourceTask<ConfigPayload, Boolean?>(nextTag(), "145", 3, param) {
    private var onResult: ((RequestResponse<Boolean>) -> Unit)? = onResult

    override fun updateProgress(failureCode: Int, failureType: Int, errMsg: String?) {
        // When the failure triple is recorded, the record is removed and the method returns, so
        // the caller is not called.
        if (ApiRepository.isRecorded(failureCode, failureType, errMsg)) ApiRepository.removeRecord(failureCode, failureType, errMsg).also { return }
        this.onResult?.invoke(RequestResponse(false, null, RequestFailure(failureCode, failureType, errMsg)))
    }

    override fun onResult(result: Boolean?) {
        // The result is passed through as is, so a null result gives a success with null data, not
        // false.
        this.onResult?.invoke(RequestResponse(true, result, null))
    }

    companion object {
        private var requestCount: Int = 0

        /**
         * Localized string 30228 plus the count, incremented after use; tags end in 0, 1, 2 in
         * order of creation.
         */
        fun nextTag(): String = "${Localizer.instance.getLocalizedString(30228)}${requestCount++}"
    }
}
