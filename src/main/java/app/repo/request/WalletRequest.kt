/*
 * Sends a ProfileRequest and expects an Item, folding the outcome into one RequestResponse
 * callback with no side effects: failure becomes success false plus a RequestFailure, and success
 * passes the item through with success true, null included.
 */
package app.repo.request

import app.cache.session.ProfileRequest
import app.localization.Localizer
import app.model.Item
import app.repo.result.RequestFailure
import app.repo.result.RequestResponse
import app.resource.KeyedResourceTask

class WalletRequest constructor(
    param: ProfileRequest,
    onResult: (result: RequestResponse<Item>) -> Unit
) : KeyedResourceTask<ProfileRequest, Item>(
    tag = WalletRequest.nextRequestId(),
    url = "135",
    requestMethod = 3,
    requestEntity = param
) {
    private var onResult: ((result: RequestResponse<Item>) -> Unit)? = onResult

    companion object WalletIdFactory {
        private var requestCounter = 0

        fun nextRequestId(): String {
            // Each WalletRequest takes the next number from this shared counter, starting at 0, so
            // tags read prefix0, prefix1 and so on.
            val id = requestCounter++

            return "${Localizer.getLocalizedString(30230)}${id}"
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
