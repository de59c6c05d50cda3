/*
 * Backs the account-binding screen. Each request method hands a callback to SessionManager or
 * ApiRepository, and that callback posts a Boolean into one of four live-data holders, which the
 * screen reads through the *View getters. Two flows set session flags on success: loginVisitor
 * sets flag one, and queryVisitor sets flag two through onVisitorLogin. Both report into
 * bindResult, so an observer of bindResultView cannot tell which call produced a value. The open*
 * methods resolve a localized route string and pass it to ActivityRouter.open, touching no state.
 */
package app.account.vm

import android.app.Activity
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

class BindingViewModel : ViewModel() {
    private val bindResult = VersionedMutableLiveData<Boolean>()
    /**
     * Written only by onQueryIdBindResult, which receives the reply to bindId.
     */
    private val unbindResult = VersionedMutableLiveData<Boolean>()
    /**
     * Public as well as exposed through registerResultView; it is written when the record list
     * requested by loadGroups comes back.
     */
    val registerResult = VersionedMutableLiveData<Boolean>()
    /**
     * Written by registerAccount with the success of the purchase-data report.
     */
    private val visitorResult = VersionedMutableLiveData<Boolean>()
    /**
     * Captured once when the view model is built, while loginVisitor and isLoggedIn read the
     * companion instance directly each time.
     */
    val sessionManager: SessionManager = SessionManager.Companion.sessionManager

    fun loadGroups(app: BaseApplication) {
        // The response is passed to saveCatalogs whatever its success flag, and registerResult is
        // posted only after that call.
        ApiRepository.fetchRecordList(true) { it ->
            ModuleManager.Companion.getInstance().getModule(GooglePayModule::class.java).saveCatalogs(it)
            registerResult.postValue(it.success)
        }
    }

    fun queryVisitor() {
        // This calls sessionManager.signOut, and the outcome is handled by onVisitorLogin, which
        // may set flag two.
        sessionManager.signOut { result -> onVisitorLogin(result) }
    }

    fun registerAccount(app: BaseApplication) {
        // gpJson is read from GooglePayModule at call time and sent together with the app's
        // attribution data; only s.success reaches visitorResult.
        val purchaseData = ModuleManager.Companion.getInstance().getModule(GooglePayModule::class.java).gpJson()
        ApiRepository.reportPurchaseData(app.appSettings
            .getAttributionData(), purchaseData) { s -> visitorResult.postValue(s.success) }
    }

    fun loginVisitor() {
        SessionManager.Companion.sessionManager.observeSession { response ->
            if (response.success) {
                // Flag one is set only on a successful response, but bindResult is posted in both
                // cases, so the screen always gets an answer.
                SessionManager.Companion.sessionManager.markFlagOne()
            }
            bindResult.postValue(response.success)
        }
    }

    fun bindId(type: Int, backendTokenId: String, secretToken: String?, password: String?) {
        // secretToken and password may be null and are passed through unchanged; the reply arrives
        // in onQueryIdBindResult.
        sessionManager.verifyBackendToken(type, backendTokenId, secretToken, password) { result -> onQueryIdBindResult(result) }
    }

    fun isLoggedIn(): Boolean {
        // Reads flag two, which onVisitorLogin sets on success.
        return SessionManager.Companion.sessionManager.isFlagTwoSet()
    }

    fun openPhoneBind(context: Activity) {
        // The open* methods below differ only in the localized-string id that names their route.
        ActivityRouter.open(context, Localizer.Companion.getInstance().getLocalizedString(30131))
    }

    fun openWechatBind(context: Activity) {
        ActivityRouter.open(context, Localizer.Companion.getInstance().getLocalizedString(30132))
    }

    fun openAlipayBind(context: Activity) {
        ActivityRouter.open(context, Localizer.Companion.getInstance().getLocalizedString(30134))
    }

    fun openEmailBind(context: Activity) {
        ActivityRouter.open(context, Localizer.Companion.getInstance().getLocalizedString(30135))
    }

    fun openQqBind(context: Activity) {
        ActivityRouter.open(context, Localizer.Companion.getInstance().getLocalizedString(30136))
    }

    fun openSinaBind(context: Activity) {
        ActivityRouter.open(context, Localizer.Companion.getInstance().getLocalizedString(30137))
    }

    fun openUnbindPhone(context: Activity) {
        ActivityRouter.open(context, Localizer.Companion.getInstance().getLocalizedString(30133))
    }

    fun openUnbindEmail(context: Activity) {
        ActivityRouter.open(context, Localizer.Companion.getInstance().getLocalizedString(30139))
    }

    fun openUnbindQq(context: Activity) {
        ActivityRouter.open(context, Localizer.Companion.getInstance().getLocalizedString(30140))
    }

    fun openBindingHelp(context: Activity) {
        ActivityRouter.open(context, Localizer.Companion.getInstance().getLocalizedString(30141))
    }

    val bindResultView: VersionedMutableLiveData<Boolean>
        get() = bindResult

    val visitorResultView: VersionedMutableLiveData<Boolean>
        get() = visitorResult

    val registerResultView: VersionedMutableLiveData<Boolean>
        get() = registerResult

    val unbindResultView: VersionedMutableLiveData<Boolean>
        get() = unbindResult

    fun onQueryIdBindResult(result: RequestResponse<Boolean>) {
        if (result.success) {
            // A failed request posts nothing, so unbindResultView gets no new value. A successful
            // one posts true only when data is exactly true, so a null data posts false.
            unbindResult.postValue(result.data == true)
        }
    }

    fun onVisitorLogin(result: RequestResponse<Boolean>) {
        if (result.success) {
            sessionManager.markFlagTwo()
        }
        // Posted whether or not the request succeeded; flag two is set only on success.
        bindResult.postValue(result.success)
    }

}
