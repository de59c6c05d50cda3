/*
 * Implements PermissionCallback by checking for stored credentials and opening module screens:
 * LinkedActivity for checks and settings, CountryListActivity for permission requests and
 * ReportActivity for results. Each extra key is a localized string that Localizer looks up by
 * number.
 */
package h.m.h.navigation

import android.app.Activity
import android.content.Intent
import app.auth.provider.AuthState
import app.base.BaseApplication
import app.module.ModuleManager
import app.localization.Localizer
import app.permission.PermissionCallback
import com.evsatia.module_me.ui.activity.CountryListActivity
import com.evsatia.module_me.ui.activity.LinkedActivity
import com.evsatia.module_me.ui.activity.ReportActivity

class MeNavigator : PermissionCallback {

    override fun isEligible(app: BaseApplication): Boolean {
        // Eligible only when the AuthState module reports credentials.
        return ModuleManager.getInstance().getModule(AuthState::class.java).hasCredentials()
    }

    override fun checkPermissions(activity: Activity, requestCode: Int) {
        val intent = Intent(activity, LinkedActivity::class.java)
        intent.putExtra(Localizer.instance.getLocalizedString(30325), 1)
        intent.putExtra(Localizer.instance.getLocalizedString(30437), false)
        // Started for result with the caller's requestCode, so the result comes back to that
        // activity's onActivityResult.
        activity.startActivityForResult(intent, requestCode)
    }

    override fun requestPermissions(act: Activity, mode: Int) {
        val intent = Intent(act, CountryListActivity::class.java)
        // mode is passed through unchanged.
        intent.putExtra(Localizer.instance.getLocalizedString(30429), mode)
        act.startActivity(intent)
    }

    override fun showSettingsPrompt(activity: Activity) {
        // Opens LinkedActivity with no extras, unlike checkPermissions.
        activity.startActivity(Intent(activity, LinkedActivity::class.java))
    }

    override fun onPermissionResult(activity: Activity, contentId: String, reportType: Int) {
        val intent = Intent(activity, ReportActivity::class.java)
        intent.putExtra(Localizer.instance.getLocalizedString(30344), contentId)
        intent.putExtra(Localizer.instance.getLocalizedString(30060), reportType)
        activity.startActivity(intent)
    }
}
