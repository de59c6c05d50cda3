/*
 * A single shared controller that holds the application and turns action codes into an in-app
 * broadcast. init must run before getApplication or sendResult, which throw while no application
 * has been stored. The broadcast uses the same localized action key that BaseActivity's receiver
 * filters on.
 */
package app.base

import android.content.Intent
import app.localization.Localizer

class AppController {

    private var initialized: Boolean = false

    /**
     * Stays null until init runs, and checkNotNull in getApplication then throws.
     */
    private var application: BaseApplication? = null

    fun getApplication(): BaseApplication {
        return checkNotNull(application)
    }

    fun init(application: BaseApplication) {
        // Guards against repeat calls, so the first application passed in is kept.
        if (initialized) return
        this.application = application
        // Reading the lateinit property throws if BaseApplication.onCreate has not yet assigned
        // it.
        application.sharedViewModel
        initialized = true
    }

    fun isValidCode(requestCode: Int, action: Int, data: String?): Boolean {
        // Returns true only for actions 126 through 129; for example, 130 gives false.
        return when(action) {
            126 -> true
            127 -> true
            128 -> true
            129 -> true
            else -> false
        }
    }

    fun sendResult(requestCode: Int, action: Int, data: String?) {
        val intent = Intent()
        intent.action = Localizer.getLocalizedString(30275)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.putExtra(Localizer.getLocalizedString(30276), action)
        intent.putExtra(Localizer.getLocalizedString(30277), requestCode)
        // Restricting the intent to this app's package keeps the broadcast inside the app.
        intent.setPackage(getApplication().packageName)
        getApplication().sendBroadcast(intent)
    }

    companion object {
        @JvmStatic
        val instance = AppController()
    }
}
