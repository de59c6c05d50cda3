package app.me.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import h.m.h.feedback.FeedbackRepository
import app.repo.result.RequestResponse as RBResponseBean
import app.response.ProfileParams

class FeedbackSubmitViewModel : ViewModel() {
    private val submitResultLiveData = MutableLiveData<Boolean>()
    private val submitResultData = submitResultLiveData
    private val repository: FeedbackRepository = FeedbackRepository.getInstance()

    /**
     * Only isSuccess is forwarded. The response's data payload is ignored, so observers see only
     * pass or fail.
     */
    private fun onFeedbackResult(response: RBResponseBean<Boolean?>) {
        submitResultLiveData.postValue((response.isSuccess))
    }

    fun getResultData() = submitResultData

    /**
     * Nothing is posted until the repository calls back. One post happens per submit.
     */
    fun submitFeedback(feedbackRequestEntity: ProfileParams) {
        repository.submitFeedback(feedbackRequestEntity) { response ->
            onFeedbackResult(response)
        }
    }
}
