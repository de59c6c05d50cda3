/*
 * Drives the user-info screen. registerUser, loadGroups, loadGroupList and submitUserInfo each
 * start one asynchronous call and post its success into a separate live-data holder, so the screen
 * can observe each outcome on its own. readUserType fills userType from an Intent extra, so it
 * should run before isPersonalUser is read; until then userType is 0. The two open* methods
 * resolve a localized route and pass it to ActivityRouter.
 */
package app.account.vm

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModel
import app.auth.session.SessionManager
import app.base.BaseApplication
import app.billing.GooglePayModule
import app.data.api.ApiRepository
import app.event.router.ActivityRouter
import app.livedata.VersionedMutableLiveData
import app.localization.Localizer
import app.module.ModuleManager
import app.repo.result.RequestResponse
import app.sync.ExtraPayload

class UserInfoViewModel : ViewModel() {
    private val resultData: VersionedMutableLiveData<Boolean> = VersionedMutableLiveData<Boolean>()
    val registerResult: VersionedMutableLiveData<Boolean> = VersionedMutableLiveData<Boolean>()
    private val visitorResult: VersionedMutableLiveData<Boolean> = VersionedMutableLiveData<Boolean>()
    private val groupResult: VersionedMutableLiveData<Boolean> = VersionedMutableLiveData<Boolean>()
    /**
     * Default 0 keeps isPersonalUser false until readUserType or a caller sets it to 1.
     */
    var userType: Int = 0

    fun registerUser() {
        // The result reaches resultData through onRegisterResult, not registerResult.
        SessionManager.Companion.sessionManager.observeSession({ result -> onRegisterResult(result) })
    }

    fun loadGroups(app: BaseApplication) {
        val purchaseData = ModuleManager.Companion.getInstance().getModule(GooglePayModule::class.java).gpJson()
        // This is the same purchase report that BindingViewModel.registerAccount sends; here the
        // outcome lands in visitorResult.
        ApiRepository.reportPurchaseData(app.appSettings
            .getAttributionData(), purchaseData, { it -> visitorResult.postValue(it.success) })
    }

    fun loadGroupList(app: BaseApplication) {
        // The response is handed to saveCatalogs regardless of success, before groupResult is
        // posted.
        ApiRepository.fetchRecordList(true) { it ->
            ModuleManager.Companion.getInstance().getModule(GooglePayModule::class.java).saveCatalogs(it)
            groupResult.postValue(it.success)
        }
    }

    fun submitUserInfo(userInfo: ExtraPayload.Detail) {
        // The outcome fills registerResult, which callers can also reach directly because it is
        // public.
        ApiRepository.updateUserInfo(userInfo, { response -> registerResult.postValue(response.success) })
    }

    fun openUserInfoEdit(context: Activity) {
        ActivityRouter.open(context, Localizer.Companion.getInstance().getLocalizedString(30142))
    }

    fun openUserInfoHelp(context: Activity) {
        ActivityRouter.open(context, Localizer.Companion.getInstance().getLocalizedString(30143))
    }

    fun readUserType(intent: Intent?) {
        val localizer: Localizer = Localizer.Companion.getInstance()
        // A null intent and a missing extra both give 0. The key id is the one
        // LoginNavigatorImpl.startSignIn uses when it puts the extra.
        userType = if (intent != null) intent.getIntExtra(localizer.getLocalizedString(30325), 0) else 0
    }

    fun onRegisterResult(result: RequestResponse<Boolean>) {
        resultData.postValue(result.success)
    }

    val registerResultView: VersionedMutableLiveData<Boolean>
        get() = registerResult

    val visitorResultView: VersionedMutableLiveData<Boolean>
        get() = visitorResult

    val resultDataView: VersionedMutableLiveData<Boolean>
        get() = resultData

    val groupResultView: VersionedMutableLiveData<Boolean>
        get() = groupResult

    /**
     * Example: an extra of 1 gives true, while 0, 2 or no intent give false.
     */
    val isPersonalUser: Boolean
        get() = userType == 1
}
