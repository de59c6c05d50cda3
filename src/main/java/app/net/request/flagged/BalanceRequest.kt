/*
 * Sends a FlagResult and reports a Boolean outcome to onResult. Failures are checked against
 * ApiRepository first. A code, lowerError and message triple it reports as recorded is removed and
 * goes no further. Any other failure reaches the callback with data false. On success the success
 * flag is always true, and the decoded result is narrowed to a non-null Boolean.
 */
package app.net.request.flagged

import app.localization.Localizer
import app.data.api.ApiRepository
import app.repo.result.RequestFailure
import app.repo.result.RequestResponse
import app.request2.FlagResult
import app.resource.KeyedResourceTask

class BalanceRequest(param: FlagResult,
                     onResult: (RequestResponse<Boolean>) -> Unit

) : KeyedResourceTask<FlagResult, Boolean>(
    tag = nextTag(),
    url = "101",
    requestMethod = 3,
    requestEntity = param) {
    var callback: ((RequestResponse<Boolean>) -> Unit)? = onResult

    override fun updateProgress(code: Int, lowerError: Int, message: String?) {
        // A recorded triple is consumed here and the callback is skipped, so the caller gets no
        // response at all for that failure.
        if (ApiRepository.isRecorded(code, lowerError, message)) {
            ApiRepository.removeRecord(code, lowerError, message)
        } else {
            callback?.invoke(
                RequestResponse(
                    false, false,
                    RequestFailure(
                        code,
                        lowerError,
                        message
                    )
                )
            )
        }
    }

    override fun onSuccess(result: Boolean?) {
        // Null counts as false. A true result gives (true, true), while null or false gives (true,
        // false), so the data field is never null on success.
        if (result == true) {
            callback?.invoke(
                RequestResponse(
                    true, true, null
                )
            )
        } else {
            callback?.invoke(
                RequestResponse(
                    true, false, null
                )
            )
        }
    }

    companion object {
        private var counter = 0

        fun nextTag(): String {
            // The counter belongs to this class alone, so its tags can share numeric suffixes with
            // tags from other request classes.
            return Localizer.getLocalizedString(30220)+counter++
        }
    }
}
