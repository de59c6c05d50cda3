/*
 * Runs an Outcome task and reports a RequestResponse of a Catalog list, either a success with the
 * list or a failure with a RequestFailure.
 */
package app.api.callback

import app.repo.result.RequestFailure
import app.repo.result.RequestResponse
import app.resource.KeyedResourceTask
import app.localization.Localizer
import app.model.Catalog
import app.sync2.Outcome

class ListRequest(
    param: Outcome,
    onResult: (RequestResponse<List<Catalog>>) -> Unit
) : KeyedResourceTask<Outcome, List<Catalog>?>(nextTag(), "121", 3, param) {
    private var onResult: ((RequestResponse<List<Catalog>>) -> Unit)? = onResult

    override fun updateProgress(failureCode: Int, failureType: Int, errMsg: String?) {
        // There is no ApiRepository check here, so every failure reaches the caller as
        // RequestResponse(false, null, failure).
        this.onResult?.invoke(RequestResponse(false, null, RequestFailure(failureCode, failureType, errMsg)))
    }

    override fun onResult(result: List<Catalog>?) {
        // A null list is reported as a success with null data.
        this.onResult?.invoke(RequestResponse(true, result, null))
    }

    companion object {
        private var requestCount: Int = 0

        /**
         * Localized string 30205 plus the count, incremented after use, so the first tag ends in
         * 0.
         */
        fun nextTag(): String = "${Localizer.instance.getLocalizedString(30205)}${requestCount++}"
    }
}
