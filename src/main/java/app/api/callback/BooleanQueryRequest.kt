package app.api.callback

import app.api.lists.CheckRequest
import app.localization.Localizer
import app.resource.KeyedResourceTask

/**
 * Sends a CheckRequest request whose outcome is ignored; the onResult parameter is never stored or
 * called.
 */
class BooleanQueryRequest(
    param: CheckRequest,
    onResult: (Boolean) -> Unit
) : KeyedResourceTask<CheckRequest, Boolean?>(nextTag(), "127", 3, param) {
    override fun updateProgress(failureCode: Int, failureType: Int, errMsg: String?) {
        // no-op
    }

    override fun onResult(result: Boolean?) {
        // no-op
    }

    companion object {
        private var requestCount: Int = 0

        /**
         * Tag is a localized prefix plus a per-class counter, so the first three tags end in 0, 1,
         * 2.
         */
        fun nextTag(): String = "${Localizer.instance.getLocalizedString(30197)}${requestCount++}"
    }
}
