/*
 * Sends a DeviceInfoPayload and expects AdvancedSettings back, reporting the outcome through one
 * RequestResponse callback. A non-null result is first pushed into UserManager as user info, so by
 * the time the callback runs the shared user state already holds it.
 */
package app.repo.request

import app.localization.Localizer
import app.model.AdvancedSettings
import app.repo.result.RequestFailure
import app.repo.result.RequestResponse
import app.resource.KeyedResourceTask
import app.sync.DeviceInfoPayload
import app.user.session.UserManager

class OrderRequest constructor(
    param: DeviceInfoPayload,
    onResult: (result: RequestResponse<AdvancedSettings>) -> Unit
) : KeyedResourceTask<DeviceInfoPayload, AdvancedSettings>(
    tag = OrderRequest.nextRequestId(),
    url = "146",
    requestMethod = 3,
    requestEntity = param
) {
    private var onResult: ((result: RequestResponse<AdvancedSettings>) -> Unit)? = onResult

    companion object OrderIdFactory {
        private var requestCounter = 0

        fun nextRequestId(): String {
            val id = requestCounter++
            return "${Localizer.getLocalizedString(30604)}${id}"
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

    override fun onSuccess(item: AdvancedSettings?) {
        // A null result skips the UserManager update but still reaches the callback as success
        // true with null data.
        item?.let {
            UserManager.instance.updateUserInfo(true, it, null)
        }
        onResult?.invoke(RequestResponse(true, item, null))
    }
}
