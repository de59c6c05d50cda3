/*
 * Sends a TokenPayload and reports a Boolean outcome. UserManager is only written on success, with
 * the returned AdvancedSettings. Failures skip ApiRepository filtering and leave the session
 * alone; they reach the caller as (false, false) with the RequestFailure attached.
 */
package app.net.request.flagged

import app.localization.Localizer
import app.model.AdvancedSettings
import app.repo.result.RequestFailure
import app.repo.result.RequestResponse
import app.resource.KeyedResourceTask
import app.sync.TokenPayload
import app.user.session.UserManager

class SubmitRequest(
    requestEntity: TokenPayload,
    onResult: (RequestResponse<Boolean>) -> Unit
) :
    KeyedResourceTask<TokenPayload, AdvancedSettings>(
        tag = nextTag(),
        url = "138",
        requestMethod = 3,
        requestEntity = requestEntity
    ) {
    var callback: ((RequestResponse<Boolean>) -> Unit)? = onResult

    /**
     * Unlike the login and signup requests, no updateUserInfoSilently call is made here, so the
     * stored user state is kept after a failed submit.
     */
    override fun updateProgress(code: Int, lowerError: Int, message: String?) {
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
        // The settings are stored before the callback runs. A null result skips storage, yet
        // success is still reported as (true, true).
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
            return Localizer.getLocalizedString(30225)+counter++
        }
    }
}
