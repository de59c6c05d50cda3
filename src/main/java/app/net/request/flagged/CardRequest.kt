/*
 * Sends a DeviceInfoPayload and hands the returned AdvancedSettings to UserManager instead of to
 * the caller. The callback is typed RequestResponse<Any> but gets null data on both paths. It only
 * signals success, or carries the RequestFailure built from the error values.
 */
package app.net.request.flagged

import app.localization.Localizer
import app.model.AdvancedSettings
import app.repo.result.RequestFailure
import app.repo.result.RequestResponse
import app.resource.KeyedResourceTask
import app.sync.DeviceInfoPayload
import app.user.session.UserManager

class CardRequest(param: DeviceInfoPayload,
                  onResult: (RequestResponse<Any>) -> Unit

) : KeyedResourceTask<DeviceInfoPayload, AdvancedSettings>(
    tag = nextTag(),
    url = "104",
    requestMethod = 3,
    requestEntity = param) {
    var callback: ((RequestResponse<Any>) -> Unit)? = onResult

    override fun updateProgress(code: Int, lowerError: Int, message: String?) {
        // Unlike the login-style requests, a failure here leaves UserManager untouched and is not
        // checked against ApiRepository.
        callback?.invoke(
            RequestResponse(
                false, null,
                RequestFailure(
                    code,
                    lowerError,
                    message
                )
            )
        )
    }

    override fun onSuccess(result: AdvancedSettings?) {
        // A null result skips the UserManager update, but the caller is still told the request
        // succeeded.
        if (result != null) {
            // Uses updateUserInfo rather than the updateUserInfoSilently call in the other
            // requests, and runs before the callback is invoked.
            UserManager.instance.updateUserInfo(true, result, null)
        }
        callback?.invoke(
            RequestResponse(
                true, null, null
            )
        )
    }

    companion object {
        private var counter = 0

        fun nextTag(): String {
            return Localizer.getLocalizedString(30218)+counter++
        }
    }
}
