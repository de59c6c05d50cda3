/*
 * Runs a BundleRequest as a keyed resource task and reports an AccountInfoResponse to onResult.
 * The failure path checks ApiRepository first: a recorded failure is removed there and goes
 * unreported, while any other becomes a RequestResponse with success false, no data and a
 * RequestFailure.
 */
package app.net.update

import app.api.accounts.AccountInfoResponse
import app.data.api.ApiRepository
import app.feed.bundle.BundleRequest
import app.localization.Localizer
import app.repo.result.RequestFailure
import app.repo.result.RequestResponse
import app.resource.KeyedResourceTask

class NoticeUpdate(
    param: BundleRequest,
    onResult: (RequestResponse<AccountInfoResponse>) -> Unit
) : KeyedResourceTask<BundleRequest, AccountInfoResponse>(
    nextTag(), "112", 3, param
) {

    private var onResult: ((RequestResponse<AccountInfoResponse>) -> Unit)? = onResult

    companion object {
        // Running counter that makes each task's tag unique.
        private var counter = 0

        fun nextTag(): String =
            Localizer.getString(30196) + (counter++).toString()
    }

    override fun updateProgress(code: Int, total: Int, message: String?) {
        if (ApiRepository.isRecorded(code, total, message)) {
            ApiRepository.removeRecord(code, total, message)
        } else {
            onResult?.invoke(
                RequestResponse(
                    false,
                    null,
                    RequestFailure(code, total, message)
                )
            )
        }
    }

    /**
     * Success always yields true and the given result, which may be null, with a null failure.
     */
    override fun onSuccess(result: AccountInfoResponse?) {
        onResult?.invoke(
            RequestResponse(
                true,
                result,
                null
            )
        )
    }
}
