/*
 * Routes to the gesture, PIN, face and fingerprint settings screens through localized route
 * strings, and loadStatus reports the success of the session check into resultData, which the
 * screen reads through resultDataView.
 */
package app.account.vm

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth.session.SessionManager
import app.event.router.ActivityRouter
import app.localization.Localizer

class SecurityViewModel : ViewModel() {
    private val resultData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    private val statusData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    fun openGestureSetting(context: Activity) {
        ActivityRouter.open(context, Localizer.Companion.getInstance().getLocalizedString(30128))
    }

    fun openPinSetting(context: Activity) {
        ActivityRouter.open(context, Localizer.Companion.getInstance().getLocalizedString(30127))
    }

    fun openFaceSetting(context: Activity) {
        ActivityRouter.open(context, Localizer.Companion.getInstance().getLocalizedString(30129))
    }

    fun openFingerprintSetting(context: Activity) {
        ActivityRouter.open(context, Localizer.Companion.getInstance().getLocalizedString(30130))
    }

    fun loadStatus() {
        // postValue lets this callback run on any thread. Only it.success is kept; the response
        // data is dropped.
        SessionManager.Companion.sessionManager.observeSession {
            resultDataView.postValue(it.success)
        }
    }

    val resultDataView: MutableLiveData<Boolean>
        get() = resultData

    val statusDataView: MutableLiveData<Boolean>
        get() = statusData
}
