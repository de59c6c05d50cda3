package app.me.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.api.ApiRepository

class ReportViewModel : ViewModel() {
    private val reportLiveData = MutableLiveData<Boolean>()
    private val reportResultData = reportLiveData
    fun getReportResultData() = reportResultData
    /**
     * Only successful responses post. The posted value is the raw data and may be null, and on
     * failure observers receive nothing.
     */
    fun submitReport(contentId: String, type: Int, reason: Int, reportContent: String) {
        ApiRepository.reportContent(contentId, type, reason, reportContent) { response ->
            if (response.isSuccess) reportResultData.postValue((response.data))
        }
    }
}
