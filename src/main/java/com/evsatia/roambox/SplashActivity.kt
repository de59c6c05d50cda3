/*
 * Shows the splash layout, stamps the start time and registers itself as the callback of the
 * application's AppInitializer. It then waits for onResult, ignoring back presses meanwhile.
 * onResult hands the elapsed time and the response to LoginStatusViewModel. Depending on the view
 * model's state, it starts LinkedActivity, MainActivity or LoginActivity, or hands off to a
 * module. It finishes the splash in every case.
 */
package com.evsatia.roambox

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.base.activity.PortraitActivity
import app.module.callback.ActivityModuleCallback
import app.module.ModuleManager
import app.localization.Localizer
import app.repo.result.RequestResponse
import app.core.common.util.action.ActionUtils
import app.init.AppInitializer
import app.status.LoginStatusViewModel
import app.log.Logger
import com.evsatia.module_me.ui.activity.LinkedActivity
import com.evsatia.services_login.ui.LoginActivity

class SplashActivity : PortraitActivity(), AppInitializer.Callback {

    private var startTime = 0L

    private val viewModel: LoginStatusViewModel by lazy {
        ViewModelProvider(this).get(LoginStatusViewModel::class.java)
    }

    private val roamApplication: RoamApplication
        get() = application as RoamApplication

    override fun onRestoreState(savedInstanceState: Bundle) {}
    override fun isSecureScreen() = false
    override fun onSaveState(savedInstanceState: Bundle) {}

    override fun onResult(response: RequestResponse<Boolean>?) {
        // Milliseconds since onCreate stamped startTime. For example, startTime 1000 and a result
        // at 3400 give 2400.
        val duration = System.currentTimeMillis() - startTime
        viewModel.openDetailWithId(this, duration)
        Logger.instance.logMessage(Localizer.instance.getLocalizedString(30182))
        viewModel.setLoginResult(response)
        // A verified user who is not logged in, with VIP enabled, goes to LinkedActivity with a
        // false extra. Any other verified state goes to MainActivity.
        val intent: Intent
        if (viewModel.isVerified()) {
            intent = if (!viewModel.isLoggedIn() && viewModel.isVipEnabled()) {
                viewModel.openHelpPage(this)
                Intent(this, LinkedActivity::class.java).apply {
                    putExtra(Localizer.instance.getLocalizedString(30437), false)
                }
            } else {
                Intent(this, MainActivity::class.java)
            }
            startActivity(intent)
        } else {
            // Unverified with a stored login result starts no activity here; the error code goes
            // to the ActivityModuleCallback module instead. Without a result, -1 is passed for
            // both codes and LoginActivity opens.
            if (viewModel.hasLoginResult()) {
                val errorCode = viewModel.errorCode
                val successCode = viewModel.successCode
                viewModel.openPageForResult(this, errorCode, successCode)
                val activityModuleCallback = ModuleManager.getInstance().getModule(ActivityModuleCallback::class.java)
                activityModuleCallback.onActivityAction(this, errorCode)
            } else {
                viewModel.openPageForResult(this, -1, -1)
                intent = Intent(this, LoginActivity::class.java)
                startActivity(intent)
            }
        }
        // Runs on every branch, so the splash leaves the back stack whichever page follows.
        finish()
    }

    override fun onBackPressed() {
        // Disable back press during splash
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activitiy_splash)
        startTime = System.currentTimeMillis()
        ActionUtils.bind(this)
        viewModel.openPage(this)
        roamApplication.sdkInitializer.setCallback(this)
    }
}
