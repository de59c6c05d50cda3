/*
 * Sends an AccountPayload and expects a SessionState back, reporting through one RequestResponse
 * callback. On success the state's profile, not the whole state, goes to UserManager as user info
 * before the callback runs, so code reading UserManager from inside the callback sees the new
 * profile.
 */
package app.repo.request

import app.account.AccountPayload
import app.cache.session.SessionState
import app.localization.Localizer
import app.repo.result.RequestFailure
import app.repo.result.RequestResponse
import app.resource.KeyedResourceTask
import app.user.session.UserManager

class ProductRequest constructor(
    param: AccountPayload,
    onResult: (result: RequestResponse<SessionState>) -> Unit
) : KeyedResourceTask<AccountPayload, SessionState>(
    tag = ProductRequest.nextRequestId(),
    url = "147",
    requestMethod = 3,
    requestEntity = param
) {
    private var onResult: ((result: RequestResponse<SessionState>) -> Unit)? = onResult

    companion object ProductIdFactory {
        private var requestCounter = 0

        fun nextRequestId(): String {
            // Counts only ProductRequest tags, and the first one ends in 0.
            val id = requestCounter++
            return "${
                Localizer.getLocalizedString(30603)
            }${id}"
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

    override fun onSuccess(item: SessionState?) {
        // A null state skips the update, and the callback still gets success true with null data.
        item?.let {
            UserManager.instance.updateUserInfo(true, it.profile, null)
        }
        onResult?.invoke(RequestResponse(true, item, null))
    }
}
