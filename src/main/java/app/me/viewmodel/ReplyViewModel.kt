package app.me.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.api.ApiRepository

class ReplyViewModel : ViewModel() {
    private val replyLiveData = MutableLiveData<Boolean>()
    private val replyResultData = replyLiveData
    fun getReplyResultData() = replyResultData
    /**
     * A failed request posts false. A successful one posts the response's flag.
     */
    fun sendReply(replyId: String) {
        ApiRepository.fetchReplyDetail(replyId) { response ->
            if (response.isSuccess) replyResultData.postValue(response.data!!.flag)
            else replyResultData.postValue(false)
        }
    }
}
