/*
 * Sends an ImageRequest through a keyed resource task and returns the ListResponse, or the failure
 * details, to the caller through onResult, wrapped in a RequestResponse. ApiRepository decides
 * which failures stay silent: a recorded one is removed and not reported.
 */
package app.net.query

import app.data.api.ApiRepository
import app.localization.Localizer
import app.paging.ListResponse
import app.repo.result.RequestFailure
import app.repo.result.RequestResponse
import app.resource.KeyedResourceTask
import app.task.fetch.ImageRequest

class ProfileQuery(
    param: ImageRequest,
    onResult: (RequestResponse<ListResponse>) -> Unit
) : KeyedResourceTask<ImageRequest, ListResponse>(
    nextTag(), "117", 3, param
) {

    /**
     * Holds the constructor callback in a nullable property, and each delivery uses a safe call,
     * so a null here means no report is made.
     */
    private var onResult: ((RequestResponse<ListResponse>) -> Unit)? = onResult

    companion object {
        // Running counter that makes each task's tag unique.
        private var counter = 0

        fun nextTag(): String =
            Localizer.getString(30189) + (counter++).toString()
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

    override fun onSuccess(result: ListResponse?) {
        onResult?.invoke(
            RequestResponse(
                true,
                result,
                null
            )
        )
    }
}
