/*
 * Runs a keyed resource task for a RequestWithFlag that yields a ListResponse, and hands the
 * result to onResult wrapped in a RequestResponse. Each failure is first checked against
 * ApiRepository. A recorded match is cleared without notifying anyone, and any other failure
 * reaches the callback with null data.
 */
package app.api.callback

import app.api.lists.ListResponse
import app.cache.tasks.RequestWithFlag
import app.data.api.ApiRepository
import app.localization.Localizer
import app.repo.result.RequestFailure
import app.repo.result.RequestResponse
import app.resource.KeyedResourceTask

class ItemRequest2(
    param: RequestWithFlag,
    onResult: (RequestResponse<ListResponse>) -> Unit
) :
    KeyedResourceTask<RequestWithFlag, ListResponse>(
        nextTag(),
        "129",
        3,
        param
    ) {
    private var callback: ((RequestResponse<ListResponse>) -> Unit)? = null

    companion object {
        private var requestCounter = 0

        // Tag: prefix string followed by a running request count
        private fun nextTag(): String {
            // The counter belongs to this class and is read before it goes up, so the first tag
            // ends in 0.
            return Localizer.getLocalizedString(30214) + requestCounter++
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
                RequestResponse<ListResponse>(
                    false,
                    null,
                    RequestFailure(failureCode, failureType, errMsg)
                )
            )
        }
    }

    override fun onSuccess(data: ListResponse?) {
            // The data is passed on as given, so a success may carry null.
            callback?.invoke(RequestResponse(true, data, null))


    }


}
