package app.login.nav

import android.app.Activity
import android.content.Intent
import app.auth.provider.AuthProvider
import app.localization.Localizer
import app.module.callback.ActivityModuleCallback
import com.evsatia.services_login.ui.LoginActivity
import com.evsatia.services_login.ui.UserInfoActivity

/**
 * Starts the login and user info screens.
 */
class LoginNavigatorImpl : AuthProvider, ActivityModuleCallback {
    /**
     * Despite the name this starts LoginActivity in the foreground; it shows a screen rather than
     * signing in without one.
     */
    override fun signInSilently(activity: Activity) {
        val intent = Intent(activity, LoginActivity::class.java)
        activity.startActivity(intent)
    }

    override fun signOut(activity: Activity) {
        val intent = Intent(activity, UserInfoActivity::class.java)
        activity.startActivity(intent)
    }

    /**
     * The extra is stored under the key from string 30325, the same key
     * UserInfoViewModel.readUserType reads, so both must keep using that id.
     */
    override fun startSignIn(activity: Activity, requestCode: Int, extra: Int) {
        val intent = Intent(activity, UserInfoActivity::class.java)
        intent.putExtra(Localizer.Companion.getInstance().getLocalizedString(30325), extra)
        activity.startActivityForResult(intent, requestCode)
    }

    override fun startSignUp(activity: Activity, extra: Int) {
        val intent = Intent(activity, LoginActivity::class.java)
        val localizer: Localizer = Localizer.Companion.getInstance()
        val key: String = localizer.getLocalizedString(30327)
        // The key is checked before it is used as the extra name for the sign-up screen.
        localizer.checkString(key)
        intent.putExtra(key, extra)
        activity.startActivity(intent)
    }

    override fun onActivityAction(activity: Activity, action: Int) {
        val intent = Intent(activity, LoginActivity::class.java)
        intent.putExtra(Localizer.Companion.getInstance().getLocalizedString(30326), action)
        activity.startActivity(intent)
    }

    /**
     * The given intent is started as is, with no target or extras added here.
     */
    override fun handleResult(activity: Activity, intent: Intent) {
        activity.startActivity(intent)
    }
}
