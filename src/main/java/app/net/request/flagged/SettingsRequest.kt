/*
 * Sends a cache ConfigRequest and relays the decoded Profile to onResult. There is no
 * ApiRepository filtering and no UserManager update. Every failure reaches the callback as a
 * RequestFailure with null data, and success passes the result through as is.
 */
package app.net.request.flagged

import app.cache.settings.ConfigRequest
import app.localization.Localizer
import app.repo.result.RequestFailure
import app.repo.result.RequestResponse
import app.profile.Profile
import app.resource.KeyedResourceTask

class SettingsRequest(param: ConfigRequest,
                      onResult: (RequestResponse<Profile>) -> Unit

) : KeyedResourceTask<ConfigRequest, Profile>(
    tag = nextTag(),
    url = "137",
    requestMethod = 3,
    requestEntity = param) {
    /**
     * Nullable var, so clearing it stops any later delivery without cancelling the task.
     */
    var callback: ((RequestResponse<Profile>) -> Unit)? = onResult

    override fun updateProgress(code: Int, lowerError: Int, message: String?) {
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

    override fun onSuccess(result: Profile?) {
        // A null Profile still produces a success response, so the data field must be
        // null-checked.
        callback?.invoke(
            RequestResponse(
                true, result, null
            )
        )
    }

    companion object {
        private var counter = 0

        fun nextTag(): String {
            return Localizer.getLocalizedString(30223)+counter++
        }
    }
}
