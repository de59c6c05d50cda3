/*
 * Starts the login and user-info activities for several module interfaces through explicit
 * Intents, some carrying an Int extra under a localized key. The gate methods look up AuthState
 * through ModuleManager on every call, so the registered implementation decides who passes. Anyone
 * not signed in is sent to LoginActivity, and the listener or callback passed in is then not
 * invoked.
 */
package app.login.nav

import android.app.Activity
import android.content.Intent
import app.auth.provider.AuthProvider
import app.auth.provider.AuthState
import app.common.vip.VideoPlayerCallback
import app.main.nav.LoginNavigator
import app.main.nav.VideoDetailListener
import app.module.ModuleManager
import com.evsatia.service.LoginService
import com.evsatia.service.PageStateListener
import com.evsatia.service.VipAware
import app.localization.Localizer
import app.module.callback.ActivityModuleCallback
import com.evsatia.services_login.ui.LoginActivity
import com.evsatia.services_login.ui.UserInfoActivity

/**
 * Starts the login and user info screens.
 */
class LoginNavigatorImpl : AuthProvider, ActivityModuleCallback, com.evsatia.service.LoginModule,
    LoginService, app.core.service.LoginModule, app.common.vip.LoginModule, LoginNavigator {
    override fun signInSilently(activity: Activity) {
        val intent = Intent(activity, LoginActivity::class.java)
        // Uses startActivity rather than startActivityForResult, so the caller gets no result back
        // from this screen.
        activity.startActivity(intent)
    }

    override fun signOut(activity: Activity) {
        // Opens UserInfoActivity without extras; no session state is touched here.
        val intent = Intent(activity, UserInfoActivity::class.java)
        activity.startActivity(intent)
    }

    override fun startSignIn(activity: Activity, requestCode: Int, extra: Int) {
        val intent = Intent(activity, UserInfoActivity::class.java)
        // The key id matches the one UserInfoViewModel.readUserType reads, so extra becomes its
        // userType. The result comes back to the caller's onActivityResult under requestCode.
        intent.putExtra(Localizer.Companion.getInstance().getLocalizedString(30325), extra)
        activity.startActivityForResult(intent, requestCode)
    }

    override fun startSignUp(activity: Activity, extra: Int) {
        val intent = Intent(activity, LoginActivity::class.java)
        val localizer: Localizer = Localizer.Companion.getInstance()
        val key: String = localizer.getLocalizedString(30327)
        // The key is resolved once, so checkString and putExtra see the same string.
        localizer.checkString(key)
        intent.putExtra(key, extra)
        activity.startActivity(intent)
    }

    override fun onActivityAction(activity: Activity, action: Int) {
        val intent = Intent(activity, LoginActivity::class.java)
        // action is stored under its own localized key, distinct from the key startSignUp uses.
        intent.putExtra(Localizer.Companion.getInstance().getLocalizedString(30326), action)
        activity.startActivity(intent)
    }

    override fun handleResult(activity: Activity, intent: Intent) {
        // The intent is started as given; the caller chooses its target.
        activity.startActivity(intent)
    }

    // The login gates of the content screens: a signed-in user goes on to the host's purchase.
    private fun isSignedIn(): Boolean =
        ModuleManager.getInstance().getModule(AuthState::class.java).isSignedIn()

    override fun openLogin(activity: Activity, listener: PageStateListener) {
        // requestAction runs only for a signed-in user; otherwise the listener is not called here.
        if (isSignedIn()) listener.requestAction() else signInSilently(activity)
    }

    override fun startLogin(activity: Activity, aware: VipAware) {
        if (isSignedIn()) aware.openPurchase() else signInSilently(activity)
    }

    override fun launchLogin(activity: Activity, callback: VideoPlayerCallback) {
        if (isSignedIn()) callback.openPurchase() else signInSilently(activity)
    }

    override fun startLogin(activity: Activity, listener: VideoDetailListener) {
        if (isSignedIn()) listener.openPurchase() else signInSilently(activity)
    }

    override fun startLogin(activity: Activity, position: Int, requestCode: Int, module: String, id: String) {
        // Opens LoginActivity with no extras and no sign-in check; the result returns to the
        // caller under requestCode.
        activity.startActivityForResult(Intent(activity, LoginActivity::class.java), requestCode)
    }
}
