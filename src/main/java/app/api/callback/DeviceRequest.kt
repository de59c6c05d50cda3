/*
 * Wraps a keyed resource task that takes a Request2 and yields a ListResult, and passes its
 * outcome to the onResult lambda as a RequestResponse. The base task reports a failure through
 * updateProgress and a success through onSuccess. A failure that ApiRepository has already
 * recorded is handled there and is not reported.
 */
package app.api.callback

import app.api.lists.ListResult
import app.cache.tasks.Request2
import app.data.api.ApiRepository
import app.localization.Localizer
import app.repo.result.RequestFailure
import app.repo.result.RequestResponse
import app.resource.KeyedResourceTask

class DeviceRequest(
    param: Request2,
    onResult: (RequestResponse<ListResult>) -> Unit
) :
    KeyedResourceTask<Request2, ListResult>(
        nextTag(),
        "124",
        3,
        param
    ) {
    private var callback: ((RequestResponse<ListResult>) -> Unit)? = null

    companion object {
        private var requestCounter = 0

        // Tag: prefix string followed by a running request count
        private fun nextTag(): String {
            // The count is read before it goes up, so a prefix P gives P0 for the first instance
            // and P1 for the next. The counter belongs to this class alone.
            return Localizer.getLocalizedString(30213) + requestCounter++
        }
    }

    init {
        this.callback = onResult
    }

    override fun updateProgress(failureCode: Int, failureType: Int, errMsg: String) {
        if (ApiRepository.isRecorded(failureCode, failureType, errMsg)) {
            ApiRepository.removeRecord(failureCode, failureType, errMsg)
        } else {
            callback?.invoke(
                RequestResponse<ListResult>(
                    false,
                    null,
                    RequestFailure(failureCode, failureType, errMsg)
                )
            )
        }
    }

    override fun onSuccess(data: ListResult?) {
            callback?.invoke(RequestResponse(true, data, null))


    }


}
