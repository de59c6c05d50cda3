/*
 * Sends a ConfigRequest through KeyedResourceTask and turns the outcome into a
 * RequestResponse<Card> for the onResult lambda. The base task drives the class: onSuccess
 * receives the decoded Card, and updateProgress receives error values. Each of the two paths makes
 * one callback call.
 */
package app.net.request.flagged

import app.config5.ConfigRequest
import app.localization.Localizer
import app.model.Card
import app.repo.result.RequestFailure
import app.repo.result.RequestResponse
import app.resource.KeyedResourceTask

class AccountRequest(param: ConfigRequest,
                     onResult: (RequestResponse<Card>) -> Unit

) : KeyedResourceTask<ConfigRequest, Card>(
    tag = nextTag(),
    url = "105",
    requestMethod = 3,
    requestEntity = param) {
    /**
     * Nullable var, so setting it to null silences both paths, because every call goes through
     * ?.invoke.
     */
    var callback: ((RequestResponse<Card>) -> Unit)? = onResult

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

    override fun onSuccess(result: Card?) {
        callback?.invoke(
            RequestResponse(
                true, result, null
            )
        )
    }

    companion object {
        private var counter = 0

        fun nextTag(): String {
            // The tag is the localized string followed by a class-wide counter that rises once per
            // construction, so the first request's tag ends in 0 and the next in 1.
            return Localizer.getLocalizedString(30219)+counter++
        }
    }
}
