/*
 * A shared repository that fetches a list of articles, keeps the latest successful result and
 * derives the hasPending flag from it; it also forwards feedback submissions. fetchFeedback must
 * complete before feedbackItems or hasPending reflect the server, and a failed fetch leaves both
 * at their previous values.
 */
package h.m.h.feedback

import app.data.api.ApiRepository
import app.api.callback.ProductListRequest
import app.repo.result.RequestResponse
import app.model.Article
import app.response.ProfileParams

class FeedbackRepository {

    var feedbackItems: List<Article>? = ArrayList()
        private set

    private var pendingFlags: MutableList<Boolean> = mutableListOf()
    var hasPending = false
        private set

    fun fetchFeedback(result: (Boolean) -> Unit): ProductListRequest {
        return ApiRepository.fetchTaskList { response ->
            if (response.isSuccess) {
                // The list is replaced only on success, and refreshFlags runs after it so that
                // hasPending matches the new list.
                feedbackItems = response.data as MutableList<Article>?
                refreshFlags()
            }
            result(response.isSuccess)
        }
    }

    private fun refreshFlags() {
        pendingFlags.clear()
        if (!feedbackItems.isNullOrEmpty()) {
            for (article in feedbackItems!!) {
                // Only pinned articles whose author is not verified count as pending; a pinned
                // article with a null author counts as pending too.
                if (!article.isPinned || article.author?.verified == true) continue
                pendingFlags.add(false)
            }
        }
        // pendingFlags serves only as a counter, so hasPending is true when at least one article
        // passed the filter above.
        hasPending = pendingFlags.size > 0
    }

    fun submitFeedback(
        userFeedbackRequest: ProfileParams,
        onResult: (RequestResponse<Boolean>) -> Unit
    ) {
        ApiRepository.submitFeedback(userFeedbackRequest, onResult)
    }

    companion object {
        private val instance = FeedbackRepository()

        fun getInstance(): FeedbackRepository = instance
    }
}
