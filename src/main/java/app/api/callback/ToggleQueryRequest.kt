/*
 * Runs a SaveRequest task and reduces every outcome to a single Boolean for the caller, with no
 * failure details passed on.
 */
package app.api.callback

import app.api.lists.SaveRequest
import app.localization.Localizer
import app.resource.KeyedResourceTask

class ToggleQueryRequest(
    param: SaveRequest,
    onResult: (Boolean) -> Unit
) : KeyedResourceTask<SaveRequest, Boolean?>(nextTag(), "139", 3, param) {
    private var onResult: ((Boolean) -> Unit)? = onResult

    override fun updateProgress(failureCode: Int, failureType: Int, errMsg: String?) {
        // Failures are reported as `false`.
        this.onResult?.invoke(false)
    }

    override fun onResult(result: Boolean?) {
        // A null result counts as true, so the caller sees the same value for a null success as
        // for a true one.
        this.onResult?.invoke(result ?: true)
    }

    companion object {
        private var requestCount: Int = 0

        /**
         * Localized string 30227 plus the count, incremented after use, so the first tag ends in
         * 0.
         */
        fun nextTag(): String = "${Localizer.instance.getLocalizedString(30227)}${requestCount++}"
    }
}
