/*
 * Wraps a PageRequest in a keyed resource task whose failure and success overrides both end in the
 * onResult callback, as a RequestResponse<DetailResponse> flagged false or true. A failure is
 * dropped only when ApiRepository has it on record, and that record is then removed.
 */
package app.net.query

import app.data.api.ApiRepository
import app.localization.Localizer
import app.paging.DetailResponse
import app.repo.result.RequestFailure
import app.repo.result.RequestResponse
import app.resource.KeyedResourceTask
import app.task.fetch.PageRequest

class OrderQuery(
    param: PageRequest,
    onResult: (RequestResponse<DetailResponse>) -> Unit
) : KeyedResourceTask<PageRequest, DetailResponse>(
    nextTag(), "118", 3, param
) {

    private var onResult: ((RequestResponse<DetailResponse>) -> Unit)? = onResult

    companion object {
        // Running counter that makes each task's tag unique.
        private var counter = 0

        fun nextTag(): String =
            Localizer.getString(30190) + (counter++).toString()
    }

    override fun updateProgress(code: Int, total: Int, message: String?) {
        // All three values go both to the check and to the removal, so the triple that was found
        // is the one cleared.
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

    override fun onSuccess(result: DetailResponse?) {
        onResult?.invoke(
            RequestResponse(
                true,
                result,
                null
            )
        )
    }
}
