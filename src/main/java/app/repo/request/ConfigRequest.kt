/*
 * Wraps a task that sends a SessionResponse and expects an Item, folding both outcomes into one
 * RequestResponse callback: failure gives success false with a RequestFailure, and success gives
 * success true with the item, even when it is null.
 */
package app.repo.request

import app.cache.session.SessionResponse
import app.localization.Localizer
import app.model.Item
import app.repo.result.RequestFailure
import app.repo.result.RequestResponse
import app.resource.KeyedResourceTask

class ConfigRequest constructor(
    param: SessionResponse,
    onResult: (result: RequestResponse<Item>) -> Unit
) : KeyedResourceTask<SessionResponse, Item>(
    tag = ConfigRequest.nextRequestId(),
    url = "134",
    requestMethod = 3,
    requestEntity = param
) {
    private var onResult: ((result: RequestResponse<Item>) -> Unit)? = onResult

    companion object ConfigIdFactory {
        private var requestCounter = 0

        fun nextRequestId(): String {
            // Post-increment, so the first tag ends in 0 and the next in 1, counting across every
            // ConfigRequest.
            val id = requestCounter++

            return "${Localizer.getLocalizedString(30229)}${id}"
        }
    }

    override fun updateProgress(failureCode: Int, failureType: Int, errMsg: String?) {
        onResult?.invoke(
            RequestResponse(
                false, null,
                RequestFailure(failureCode, failureType, errMsg)
            )
        )
    }

    override fun onSuccess(item: Item?) {
        onResult?.invoke(RequestResponse(true, item, null))
    }
}
