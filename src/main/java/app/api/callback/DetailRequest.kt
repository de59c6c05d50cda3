/*
 * Runs a SessionParams task and hands the caller a RequestResponse of FavorInfo, either a success
 * with the result or a failure with a RequestFailure. A failure that ApiRepository has recorded is
 * removed there and never reported.
 */
package app.api.callback

import app.config4.FavorInfo
import app.data.api.ApiRepository
import app.localization.Localizer
import app.repo.result.RequestFailure
import app.repo.result.RequestResponse
import app.resource.KeyedResourceTask
import app.sync.SessionParams

class DetailRequest(
    param: SessionParams,
    onResult: (RequestResponse<FavorInfo>) -> Unit
) : KeyedResourceTask<SessionParams, FavorInfo?>(nextTag(), "103", 3, param) {
    private var onResult: ((RequestResponse<FavorInfo>) -> Unit)? = onResult

    override fun updateProgress(failureCode: Int, failureType: Int, errMsg: String?) {
        // A recorded failure only removes its ApiRepository entry and returns, so no failure
        // RequestResponse is sent.
        if (ApiRepository.isRecorded(failureCode, failureType, errMsg)) ApiRepository.removeRecord(failureCode, failureType, errMsg).also { return }
        this.onResult?.invoke(RequestResponse(false, null, RequestFailure(failureCode, failureType, errMsg)))
    }

    override fun onResult(result: FavorInfo?) {
        // A null FavorInfo is passed on unchanged as the data of a successful response.
        this.onResult?.invoke(RequestResponse(true, result, null))
    }

    companion object {
        private var requestCount: Int = 0

        /**
         * Localized string 30208 plus the count, incremented after use, so the first instance ends
         * in 0.
         */
        fun nextTag(): String = "${Localizer.instance.getLocalizedString(30208)}${requestCount++}"
    }
}
