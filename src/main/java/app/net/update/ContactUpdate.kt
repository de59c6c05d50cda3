/*
 * Carries a ProfileRequest through a keyed resource task and hands the caller either an
 * ItemsResponse result or a failure, both as RequestResponse values through onResult.
 */
package app.net.update

import app.api.accounts.ItemsResponse
import app.data.api.ApiRepository
import app.feed.profile.ProfileRequest
import app.localization.Localizer
import app.repo.result.RequestFailure
import app.repo.result.RequestResponse
import app.resource.KeyedResourceTask

/**
 * The tag comes from nextTag() at construction, so creating a ContactUpdate advances the counter
 * even if the task never runs.
 */
class ContactUpdate(
    param: ProfileRequest,
    onResult: (RequestResponse<ItemsResponse>) -> Unit
) : KeyedResourceTask<ProfileRequest, ItemsResponse>(
    nextTag(), "111", 3, param
) {

    private var onResult: ((RequestResponse<ItemsResponse>) -> Unit)? = onResult

    companion object {
        // Running counter that makes each task's tag unique.
        private var counter = 0

        fun nextTag(): String =
            Localizer.getString(30194) + (counter++).toString()
    }

    override fun updateProgress(code: Int, total: Int, message: String?) {
        // Recorded failures are consumed by removing their record, so only unrecorded ones reach
        // the caller.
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

    override fun onSuccess(result: ItemsResponse?) {
        onResult?.invoke(
            RequestResponse(
                true,
                result,
                null
            )
        )
    }
}
