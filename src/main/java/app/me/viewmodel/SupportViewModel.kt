package app.me.viewmodel

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config2.AppConfig
import app.data.api.ApiRepository
import app.history.model.MeListEntity
import app.localization.Localizer
import app.me.MeMenuType
import h.m.h.feedback.FeedbackRepository
import h.m.h.feedback.HistoryStore
import app.model.Message
import app.model.Notice

class SupportViewModel : ViewModel() {

    private var menuItems: MutableList<MeListEntity>? = null
    private val feedbackResultLiveData = MutableLiveData<Boolean>()
    private val feedbackResultData = feedbackResultLiveData
    private val historyResultLiveData = MutableLiveData<Boolean>()
    private val historyResultData: MutableLiveData<Boolean> = historyResultLiveData
    private var versionInfo: Message? = null

    fun getVersionInfo(): Message? = versionInfo
    private val actionResultLiveData = MutableLiveData<Boolean>()
    private val actionResultData = actionResultLiveData

    val feedbackResultDataPublic: MutableLiveData<Boolean> get() = feedbackResultData
    private val historyRepository = HistoryStore()
    private val repository = FeedbackRepository.getInstance()

    /**
     * Reads hasPending live on each access rather than caching it.
     */
    val isEnabled: Boolean get() = repository.hasPending
    /**
     * Each access asks the history store again, so two reads may differ after loadHistories
     * finishes.
     */
    val history: List<Notice>
        get() = historyRepository.histories

    fun getHistoryResultDataPublic() = historyResultData
    fun getActionResultData() = actionResultData

    private fun onFeedbackResult(value: Boolean) {
        feedbackResultLiveData.postValue(value)
    }

    private fun onRecentHistoryResult(value: Boolean) {
        historyResultLiveData.postValue(value)
    }

    fun fetchFeedbackResult() {
        repository.fetchFeedback { result -> onFeedbackResult(result) }
    }

    fun fetchRecentHistory() {
        historyRepository.loadHistories { result -> onRecentHistoryResult(result) }
    }

    /**
     * Insertion order sets display order. Only VERSION carries a subtitle: the installed version
     * name read from the context.
     */
    fun buildMenuItems(context: Context): List<MeListEntity> {
        menuItems = mutableListOf()
        menuItems!!.add(
            MeListEntity(
                MeMenuType.FEEDBACK,
                Localizer.getLocalizedString(60193), null
            )
        )
        menuItems!!.add(
            MeListEntity(
                MeMenuType.PRIVACY,
                Localizer.getLocalizedString(60202), null
            )
        )
        menuItems!!.add(
            MeListEntity(
                MeMenuType.AGREEMENT,
                Localizer.getLocalizedString(60186), null
            )
        )
        menuItems!!.add(
            MeListEntity(
                MeMenuType.VERSION,
                Localizer.getLocalizedString(60243),
                AppConfig.getInstance().getVersionName(context = context)
            )
        )
        menuItems!!.add(
            MeListEntity(
                MeMenuType.RATING,
                Localizer.getLocalizedString(60200), null
            )
        )
        menuItems!!.add(
            MeListEntity(
                MeMenuType.ABOUT_US,
                Localizer.getLocalizedString(60216), null
            )
        )
        return menuItems!!
    }

    /**
     * Posts exactly one value per call. It is true only when the installed version code is
     * strictly lower than the server's kind. A failure, null data, or an equal or higher local
     * code gives false.
     */
    fun checkUpdate(activity: Activity) {
        ApiRepository.fetchAccountInfo { response ->
            var hasNewVersion = false
            if (response.isSuccess && response.data != null) {
                // versionInfo is stored whenever data arrives, even if it is not newer, so
                // getVersionInfo can be non-null while no update is shown.
                versionInfo = response.data
                if (AppConfig.getInstance()
                        .readVersionCode(context = activity) < response.data!!.kind
                ) {
                    hasNewVersion = true
                }
            }
            actionResultLiveData.postValue(hasNewVersion)
        }
    }
}
