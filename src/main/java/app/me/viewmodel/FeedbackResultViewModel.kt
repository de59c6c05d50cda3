package app.me.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import h.m.h.feedback.FeedbackRepository

class FeedbackResultViewModel : ViewModel() {

    private val resultLiveData = MutableLiveData<Boolean>()
    val resultData = resultLiveData
    private val repository: FeedbackRepository = FeedbackRepository.getInstance()

    private fun onFeedbackResult(value: Boolean) {
        resultLiveData.postValue(value)
    }

    /**
     * This reads the shared repository instance, which is the same object held in repository.
     */
    val isFeedbackEnabled: Boolean
        get() = FeedbackRepository.getInstance().hasPending

    /**
     * The result is posted with postValue, so the callback may run on any thread; observers get it
     * on the main thread.
     */
    fun fetchFeedbackResult() {
        repository.fetchFeedback { result -> onFeedbackResult(result) }
    }

}
