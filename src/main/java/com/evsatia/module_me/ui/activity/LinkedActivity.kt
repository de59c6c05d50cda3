package com.evsatia.module_me.ui.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.activity.ActivityBinder
import app.localization.Localizer
import app.module.ModuleManager
import com.evsatia.services_login.R
import com.evsatia.services_login.ui.LoginActivity

/**
 * Links a Google or Facebook account to the signed-in user: the sign-in screen without the guest
 * way. Extra 30437 is true when opened from the settings; the splash and the VIP page pass false
 * (the VIP page for a result, with extra 30325).
 */
class LinkedActivity : LoginActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireViewById<View>(R.id.login_activity_login_tv_guest).visibility = View.GONE
    }

    /**
     * Reports RESULT_OK to a caller waiting for a result; opened by the splash, it goes on to the
     * main screen.
     */
    override fun onSignInResult(success: Boolean) {
        if (!success) return
        setResult(Activity.RESULT_OK)
        val fromSettings = intent.getBooleanExtra(Localizer.instance.getLocalizedString(30437), false)
        if (!fromSettings && callingActivity == null) {
            ModuleManager.getInstance().getModule(ActivityBinder::class.java).bindActivity(this)
        }
        finish()
    }
}
