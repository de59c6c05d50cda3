package com.evsatia.services_login.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.account.vm.UserInfoViewModel
import app.base.activity.PortraitActivity
import com.evsatia.services_login.R

/**
 * User-info screen started by LoginNavigatorImpl (signOut, and startSignIn for a result with the
 * user type in extra 30325): confirming registers the user with the backend (request 100) and
 * returns RESULT_OK.
 */
class UserInfoActivity : PortraitActivity(), View.OnClickListener {

    private val viewModel: UserInfoViewModel by lazy {
        ViewModelProvider(this)[UserInfoViewModel::class.java]
    }

    override fun onRestoreState(savedInstanceState: Bundle) {}

    override fun isSecureScreen() = false

    override fun onSaveState(savedInstanceState: Bundle) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_user_info)
        viewModel.readUserType(intent)
        requireViewById<View>(R.id.login_activity_user_info_tv_confirm).setOnClickListener(this)
        viewModel.resultDataView.observe(this) { success ->
            if (success) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.login_activity_user_info_tv_confirm) {
            viewModel.registerUser()
        }
    }
}
