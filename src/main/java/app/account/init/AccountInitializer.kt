/*
 * Keeps the signed-in account's token, user name and settings in memory, and mirrors token and
 * name to the application's cachePrefs under keys looked up through Localizer. attach restores the
 * two cached values. login overwrites them after a successful request, stores them again and
 * passes them to Tracker and SdkInitializer. The getters only read the fields, so they return the
 * empty-string defaults until attach or a successful login runs.
 */
package app.account.init

import android.content.Context
import app.analytics.Tracker
import app.base.BaseApplication
import app.localization.Localizer
import app.log.Logger
import app.model.AdvancedSettings
import app.repo.result.RequestFailure
import app.sdk.SdkInitializer
import app.user.session.AppModule

class AccountInitializer : AppModule {

    private var token: String? = ""
    private var userName: String? = ""
    private var userInfo: AdvancedSettings? = null
    /**
     * Stays true until a successful login sets it from the response.
     */
    private var rememberLogin = true

    override fun attach(context: Context) {
        val application = context as BaseApplication
        val localizer = Localizer.instance
        token = application.cachePrefs.getString(localizer.getLocalizedString(30026), "")
        userName = application.cachePrefs.getString(localizer.getLocalizedString(30027), "")
        val msg = String.format(localizer.getLocalizedString(30236), token, userName)
        Logger.instance.logMessage(msg)
    }

    fun getUserName(): String? {
        return userName
    }

    fun isRememberLogin(): Boolean {
        return rememberLogin
    }

    private var listener: RequestFailure? = null

    fun getListener(): RequestFailure? {
        return listener
    }

    fun getToken(): String? {
        return token
    }

    fun getUserInfo(): AdvancedSettings? {
        return userInfo
    }

    /**
     * Changes session state only when success is true and settings is non-null; otherwise every
     * field except listener keeps its value.
     */
    fun login(context: Context, success: Boolean, settings: AdvancedSettings?, listener: RequestFailure?) {
        if (success && settings != null) {
            val application = context.applicationContext as BaseApplication
            val localizer = Localizer.instance
            val tokenKey = localizer.getLocalizedString(30026)
            val userNameKey = localizer.getLocalizedString(30027)
            // values missing from the response fall back to the cached ones
            token = settings.getToken() ?: application.cachePrefs.getString(tokenKey, "")
            userName = settings.getDetail() ?: application.cachePrefs.getString(userNameKey, "")
            // Only a retries value of exactly 1 keeps the login remembered; 0, 2 or any other
            // value turns it off.
            rememberLogin = settings.getRetries() == 1
            userInfo = settings
            // Writes back whichever values were chosen above, so a fallback stores the cached
            // value again; checkNotNull throws IllegalStateException if both sources gave null.
            application.cachePrefs.putString(tokenKey, checkNotNull(token))
            application.cachePrefs.putString(userNameKey, checkNotNull(userName))
            Tracker.setUserId(token, true)
            SdkInitializer.setAuthorization(userName!!)
            // A timeout of 0 sets a flag in userPrefs, and nothing here clears it, so later logins
            // with other timeouts leave it true.
            if (settings.getTimeout() == 0) application.userPrefs.putBoolean(localizer.getLocalizedString(30051), true)
        }
        // Set even when the login is skipped, so getListener returns the argument of the most
        // recent call, possibly null.
        this.listener = listener
    }
}
