/*
 * Runs a keyed resource task that turns a LinkRequest into a list of Article and reports the
 * result to onResult through a RequestResponse. nextTag runs as an argument to the superclass
 * constructor, so each instance gets its tag before init assigns the callback.
 */
package app.api.callback

import app.data.api.ApiRepository
import app.localization.Localizer
import app.model.Article
import app.repo.result.RequestFailure
import app.repo.result.RequestResponse
import app.resource.KeyedResourceTask
import app.task.sync.LinkRequest

class ProductListRequest(
    param: LinkRequest,
    onResult: (RequestResponse<List<Article>>) -> Unit
) :
    KeyedResourceTask<LinkRequest, List<Article>>(
        nextTag(),
        "120",
        3,
        param
    ) {
    private var callback: ((RequestResponse<List<Article>>) -> Unit)? = null

    companion object {
        private var requestCounter = 0

        // Tag: prefix string followed by a running request count
        private fun nextTag(): String {
            return Localizer.getLocalizedString(30210) + requestCounter++
        }
    }

    init {
        this.callback = onResult
    }

    override fun updateProgress(failureCode: Int, failureType: Int, errMsg: String) {
        // A failure that ApiRepository has recorded is cleared here and is not passed to the
        // callback.
        if (ApiRepository.isRecorded(failureCode, failureType, errMsg)) {
            ApiRepository.removeRecord(failureCode, failureType, errMsg)
        } else {
            callback?.invoke(
                RequestResponse<List<Article>>(
                    false,
                    null,
                    RequestFailure(failureCode, failureType, errMsg)
                )
            )
        }
    }

    override fun onSuccess(data: List<Article>?) {
            // The list goes through unchanged, so a null result reaches the callback as a success
            // with null data.
            callback?.invoke(RequestResponse(true, data, null))


    }


}
