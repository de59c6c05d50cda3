/*
 * Runs a keyed resource task for a VisibleRequest and reports its outcome to onResult as a
 * RequestResponse<AppSettings>. Failures already recorded in ApiRepository are cleared there and
 * do not reach the callback.
 */
package app.net.query

import app.data.api.ApiRepository
import app.localization.Localizer
import app.paging.AppSettings
import app.repo.result.RequestFailure
import app.repo.result.RequestResponse
import app.resource.KeyedResourceTask
import app.task.fetch.VisibleRequest

class HistoryQuery(
    param: VisibleRequest,
    onResult: (RequestResponse<AppSettings>) -> Unit
) : KeyedResourceTask<VisibleRequest, AppSettings>(
    nextTag(), "116", 3, param
) {

    private var onResult: ((RequestResponse<AppSettings>) -> Unit)? = onResult

    companion object {
        // Running counter that makes each task's tag unique.
        private var counter = 0

        /**
         * Post-increment makes the first tag end in 0 and the next in 1, and this counter belongs
         * to HistoryQuery alone.
         */
        fun nextTag(): String =
            Localizer.getString(30191) + (counter++).toString()
    }

    override fun updateProgress(code: Int, total: Int, message: String?) {
        if (ApiRepository.isRecorded(code, total, message)) {
            ApiRepository.removeRecord(code, total, message)
        } else {
            onResult?.invoke(
                RequestResponse(
                    false,
                    null,
                    RequestFailure(code, total, message)
                )
            )
        }
    }

    /**
     * Success passes the result through unchanged, null included, with no failure attached.
     */
    override fun onSuccess(result: AppSettings?) {
        onResult?.invoke(
            RequestResponse(
                true,
                result,
                null
            )
        )
    }
}
