/*
 * Sends a ReportPayload and reports a Boolean outcome, updating UserManager on both paths.
 * Failures are first matched against ApiRepository. A recorded triple is removed and nothing else
 * happens. Other failures go silently into UserManager and then to the callback as (false, false).
 * Success stores any returned AdvancedSettings and reports (true, true).
 */
package app.net.request.flagged

import app.localization.Localizer
import app.model.AdvancedSettings
import app.data.api.ApiRepository
import app.repo.result.RequestFailure
import app.repo.result.RequestResponse
import app.resource.KeyedResourceTask
import app.sync.ReportPayload
import app.user.session.UserManager

class SignupRequest
(param: ReportPayload,
 onResult: (RequestResponse<Boolean>) -> Unit,

 ) : KeyedResourceTask<ReportPayload, AdvancedSettings>(
    tag = nextTag(),
    url = "141",
    requestMethod = 3,
    requestEntity = param) {
    var callback: ((RequestResponse<Boolean>) -> Unit)? = onResult

    override fun updateProgress(code: Int, lowerError: Int, message: String?) {
        // A recorded triple skips both the UserManager update and the callback, so neither the
        // session nor the caller sees this failure.
        if (ApiRepository.isRecorded(code, lowerError, message)) {
            ApiRepository.removeRecord(code, lowerError, message)
        } else {
            // Runs before the callback, so UserManager holds the failure by the time the caller is
            // notified.
            UserManager.instance.updateUserInfoSilently(
                false, null, RequestFailure(
                    code,
                    lowerError,
                    message
                )
            )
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

    override fun onSuccess(result: AdvancedSettings?) {
        // A null result leaves UserManager untouched, but the caller still gets (true, true).
        if (result != null) {
            UserManager.instance.updateUserInfoSilently(true, result, null)
        }
        callback?.invoke(
            RequestResponse(
                true, true, null
            )
        )
    }

    companion object {
        private var counter = 0

        fun nextTag(): String {
            return Localizer.getLocalizedString(30222)+counter++
        }
    }
}
