/*
 * Sends a FlagRequest and keeps UserManager in step with the outcome before telling the caller.
 * Failure records the RequestFailure silently in UserManager and then reports (false, false).
 * Success stores the returned AdvancedSettings, when present, and reports (true, true). The
 * Boolean handed to the caller mirrors the success flag and carries no server data.
 */
package app.net.request.flagged

import app.localization.Localizer
import app.model.AdvancedSettings
import app.repo.result.RequestFailure
import app.repo.result.RequestResponse
import app.request2.FlagRequest
import app.resource.KeyedResourceTask
import app.user.session.UserManager

class LoginRequest(param: FlagRequest,
                   onResult: (RequestResponse<Boolean>) -> Unit

) : KeyedResourceTask<FlagRequest, AdvancedSettings>(
    tag = nextTag(),
    url = "100",
    requestMethod = 3,
    requestEntity = param) {
    var callback: ((RequestResponse<Boolean>) -> Unit)? = onResult

    override fun updateProgress(code: Int, lowerError: Int, message: String?) {
        // Both paths update UserManager before invoking the callback, so the user state is written
        // first.
        UserManager.instance.updateUserInfoSilently(false, null, RequestFailure(
            code,
            lowerError,
            message
        ))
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

    override fun onSuccess(result: AdvancedSettings?) {
        // A null result leaves UserManager as it was, yet the callback still receives (true,
        // true).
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
            return Localizer.getLocalizedString(30221)+counter++
        }
    }
}
