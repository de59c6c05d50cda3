/*
 * Executes an ItemRequest as a keyed resource task and delivers a RequestResponse<DetailPayload>
 * to onResult. Success sets the flag true with the payload. Failure sets it false and wraps code,
 * total and message in a RequestFailure, unless ApiRepository had that failure recorded.
 */
package app.net.update

import app.data.api.ApiRepository
import app.feed.item.ItemRequest
import app.localization.Localizer
import app.model.DetailPayload
import app.repo.result.RequestFailure
import app.repo.result.RequestResponse
import app.resource.KeyedResourceTask

class AddressUpdate(
    param: ItemRequest,
    onResult: (RequestResponse<DetailPayload>) -> Unit
) : KeyedResourceTask<ItemRequest, DetailPayload>(
    nextTag(), "110", 3, param
) {

    private var onResult: ((RequestResponse<DetailPayload>) -> Unit)? = onResult

    companion object {
        // Running counter that makes each task's tag unique.
        private var counter = 0

        /**
         * The tag is the localized prefix followed by the counter value, for example the prefix
         * plus "0" for the first AddressUpdate created.
         */
        fun nextTag(): String =
            Localizer.getString(30193) + (counter++).toString()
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

    override fun onSuccess(result: DetailPayload?) {
        onResult?.invoke(
            RequestResponse(
                true,
                result,
                null
            )
        )
    }
}
