/*
 * Opens the verification help, edit and main pages through localized route strings. isVerified
 * reports the session's flag one, which is set by a successful BindingViewModel.loginVisitor and
 * by AccountSessionImpl.clearSession.
 */
package app.account.vm

import android.app.Activity
import androidx.lifecycle.ViewModel
import app.auth.session.SessionManager
import app.event.router.ActivityRouter
import app.livedata.VersionedMutableLiveData
import app.localization.Localizer

class VerifyViewModel : ViewModel() {
    val verifyResult = VersionedMutableLiveData<Boolean>()

    fun openVerifyHelp(context: Activity) {
        ActivityRouter.open(context, Localizer.Companion.getInstance().getLocalizedString(30146))
    }

    fun openVerifyEdit(context: Activity) {
        ActivityRouter.open(context, Localizer.Companion.getInstance().getLocalizedString(30144))
    }

    fun openVerifyPage(context: Activity) {
        ActivityRouter.open(context, Localizer.Companion.getInstance().getLocalizedString(30145))
    }

    val isVerified: Boolean
        get() = SessionManager.Companion.sessionManager.isFlagOneSet()
}
