/*
 * Runs a DeleteRequest task and reduces every outcome to a single Boolean for the caller, with no
 * failure details passed on.
 */
package app.api.callback

import app.api.lists.DeleteRequest
import app.localization.Localizer
import app.resource.KeyedResourceTask

class ToggleRequest(
    param: DeleteRequest,
    onResult: (Boolean) -> Unit
) : KeyedResourceTask<DeleteRequest, Boolean?>(nextTag(), "132", 3, param) {
    private var onResult: ((Boolean) -> Unit)? = onResult

    override fun updateProgress(failureCode: Int, failureType: Int, errMsg: String?) {
        // Failures are reported as `false`.
        this.onResult?.invoke(false)
    }

    override fun onResult(result: Boolean?) {
        // A null result becomes true, so the caller cannot tell a null success from a true one.
        this.onResult?.invoke(result ?: true)
    }

    companion object {
        private var requestCount: Int = 0

        /**
         * Localized string 30200 plus the count, incremented after use, so the first instance's
         * tag ends in 0.
         */
        fun nextTag(): String = "${Localizer.instance.getLocalizedString(30200)}${requestCount++}"
    }
}
