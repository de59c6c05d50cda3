/*
 * Holds the outcome of one login attempt, which the caller supplies through setLoginResult, and
 * combines it with the session flags to answer isVerified. The error and success getters read
 * codes from that stored response, or fall back to fixed defaults when none is held. The remaining
 * methods route to pages, two of them passing ints or an id in a Bundle under localized keys.
 */
package app.status

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModel
import app.auth.session.SessionManager
import app.event.router.ActivityRouter
import app.localization.Localizer
import app.repo.result.RequestResponse
import app.user.session.UserManager

class LoginStatusViewModel : ViewModel() {

    /**
     * Null until setLoginResult is called; passing null clears it again.
     */
    private var loginResult: RequestResponse<Boolean>? = null

    fun isLoggedIn(): Boolean {
        // Here, logged in means credentials are held, not flag two as in
        // BindingViewModel.isLoggedIn.
        return SessionManager.Companion.sessionManager.hasCredentials()
    }

    fun isVipEnabled(): Boolean {
        return UserManager.Companion.getInstance().isVipEnabled()
    }

    fun isVerified(): Boolean {
        val verifiedProcess1 = SessionManager.Companion.sessionManager.isFlagOneSet()
        val verifiedProcess2 = SessionManager.Companion.sessionManager.isFlagTwoSet()
        // A missing stored result counts as a failure, so isVerified stays false until
        // setLoginResult supplies a successful response.
        val loginFailed = if (loginResult != null) !loginResult!!.success else true
        // Example: flag one set, flag two clear and a stored success of true give true; the same
        // flags with no stored result give false.
        return (verifiedProcess1 || verifiedProcess2) && !loginFailed
    }

    fun openPage(context: Activity) {
        ActivityRouter.open(context, Localizer.Companion.getInstance().getLocalizedString(30117))
    }

    fun openHelpPage(context: Activity) {
        ActivityRouter.open(context, Localizer.Companion.getInstance().getLocalizedString(30119))
    }

    fun openPageForResult(context: Activity, requestCode: Int, resultCode: Int) {
        val localizer = Localizer.Companion.getInstance()
        val data = Bundle()
        // requestCode and resultCode travel under two separate localized keys in the Bundle handed
        // to openWithBundle.
        data.putInt(localizer.getLocalizedString(30156), requestCode)
        data.putInt(localizer.getLocalizedString(30157), resultCode)
        ActivityRouter.openWithBundle(context, localizer.getLocalizedString(30120), data)
    }

    fun openDetailWithId(context: Activity, id: Long) {
        val localizer = Localizer.Companion.getInstance()
        val data = Bundle()
        data.putLong(localizer.getLocalizedString(30155), id)
        ActivityRouter.openWithBundle(context, localizer.getLocalizedString(30118), data)
    }

    fun hasLoginResult(): Boolean {
        return loginResult != null
    }

    val errorCode: Int
        get() = if (hasLoginResult()) loginResult!!.error!!.failureCode else 1201
    val successCode: Int
        get() = if (hasLoginResult()) loginResult!!.error!!.failureType else 200


    fun setLoginResult(value: RequestResponse<Boolean>?) {
        this.loginResult = value
    }
}
