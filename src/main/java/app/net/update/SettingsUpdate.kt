/*
 * Uses a SyncRequest as the parameter of a keyed resource task and returns the resulting Section
 * to the caller through onResult. Each outcome is wrapped in a RequestResponse whose flag, data
 * and failure fields are filled as true, result and null, or as false, null and a RequestFailure.
 */
package app.net.update

import app.api.accounts.Section
import app.data.api.ApiRepository
import app.feed.sync.SyncRequest
import app.localization.Localizer
import app.repo.result.RequestFailure
import app.repo.result.RequestResponse
import app.resource.KeyedResourceTask

class SettingsUpdate(
    param: SyncRequest,
    onResult: (RequestResponse<Section>) -> Unit
) : KeyedResourceTask<SyncRequest, Section>(
    nextTag(), "108", 3, param
) {

    private var onResult: ((RequestResponse<Section>) -> Unit)? = onResult

    companion object {
        // Running counter that makes each task's tag unique.
        private var counter = 0

        fun nextTag(): String =
            Localizer.getString(30195) + (counter++).toString()
    }

    override fun updateProgress(code: Int, total: Int, message: String?) {
        // A failure already on record in ApiRepository is removed there and kept from the
        // callback.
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

    override fun onSuccess(result: Section?) {
        onResult?.invoke(
            RequestResponse(
                true,
                result,
                null
            )
        )
    }
}
