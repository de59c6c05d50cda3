/*
 * Runs a keyed resource task for a LinkResponse that yields a Boolean, and delivers the outcome to
 * onResult as a RequestResponse. Failures go through updateProgress and successes through
 * onSuccess, and both paths report a non-null Boolean as the data.
 */
package app.api.callback

import app.data.api.ApiRepository
import app.localization.Localizer
import app.repo.result.RequestFailure
import app.repo.result.RequestResponse
import app.resource.KeyedResourceTask
import app.task.sync.LinkResponse

class FlagRequest2(
    param: LinkResponse,
    onResult: (RequestResponse<Boolean>) -> Unit
) :
    KeyedResourceTask<LinkResponse, Boolean>(
        nextTag(),
        "119",
        3,
        param
    ) {
    private var callback: ((RequestResponse<Boolean>) -> Unit)? = null

    companion object {
        private var requestCounter = 0

        // Tag: prefix string followed by a running request count
        private fun nextTag(): String {
            return Localizer.getLocalizedString(30209) + requestCounter++
        }
    }

    init {
        this.callback = onResult
    }
    override fun updateProgress(failureCode: Int, failureType: Int, errMsg: String) {
        // A failure whose code, type and message ApiRepository has recorded is removed from it,
        // and the callback hears nothing about it.
        if (ApiRepository.isRecorded(failureCode, failureType, errMsg)) {
            ApiRepository.removeRecord(failureCode, failureType, errMsg)
        } else {
            callback?.invoke(
                RequestResponse(
                    false,
                    false,
                    RequestFailure(failureCode, failureType, errMsg)
                )
            )
        }
    }

    override fun onSuccess(data: Boolean?) {
        // A null result is reported as a success carrying false, so the callback's data is never
        // null.
        if(data!=null)
            callback?.invoke(RequestResponse(true, data, null))
        else
            callback?.invoke(RequestResponse(true, false, null))

    }


}
