/*
 * Submits a CacheResult as the parameter of a keyed resource task and passes the SettingsResponse
 * outcome to onResult in a RequestResponse. Successes always reach the callback. Failures reach it
 * only if ApiRepository holds no record of them, and a found record is deleted.
 */
package app.net.update

import app.api.accounts.SettingsResponse
import app.cache.read.CacheResult
import app.data.api.ApiRepository
import app.localization.Localizer
import app.repo.result.RequestFailure
import app.repo.result.RequestResponse
import app.resource.KeyedResourceTask

class PaymentUpdate(
    param: CacheResult,
    onResult: (RequestResponse<SettingsResponse>) -> Unit
) : KeyedResourceTask<CacheResult, SettingsResponse>(
    nextTag(), "109", 3, param
) {

    private var onResult: ((RequestResponse<SettingsResponse>) -> Unit)? = onResult

    companion object {
        // Running counter that makes each task's tag unique.
        private var counter = 0

        /**
         * The counter is read and then increased, so tags run prefix plus "0", prefix plus "1" and
         * so on for each PaymentUpdate.
         */
        fun nextTag(): String =
            Localizer.getString(30192) + (counter++).toString()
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

    override fun onSuccess(result: SettingsResponse?) {
        onResult?.invoke(
            RequestResponse(
                true,
                result,
                null
            )
        )
    }
}
