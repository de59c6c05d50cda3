package com.evsatia.services_login.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.account.vm.BindingViewModel
import app.auth.facebook.FacebookLoginHelper
import app.auth.google.GoogleLoginHelper
import app.auth.session.SessionManager
import app.base.activity.PortraitActivity
import app.localization.Localizer
import app.sync.UserReportPayload
import com.evsatia.services_login.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount

/**
 * Sign-in screen: as a guest, with Google or with Facebook. Each way ends in the backend sign-in
 * (request 100) through BindingViewModel, then the interest picker opens.
 * Started by the splash, and by LoginNavigatorImpl with the action code (extra 30326, e.g. the
 * server code that closed every screen) or the sign-up code (extra 30327).
 */
open class LoginActivity : PortraitActivity(), View.OnClickListener,
    GoogleLoginHelper.GoogleLoginListener, FacebookLoginHelper.FacebookLoginListener {

    protected val viewModel: BindingViewModel by lazy {
        ViewModelProvider(this)[BindingViewModel::class.java]
    }
    private lateinit var googleLoginHelper: GoogleLoginHelper
    // Made on first use: the Facebook SDK must be set up before its LoginManager is reached.
    private var facebookLoginHelper: FacebookLoginHelper? = null
    var actionCode = -1
    var signUpCode = -1
    // True while the sign-in under way is a Google or Facebook account's, not the guest's.
    private var accountSignIn = false

    override fun onRestoreState(savedInstanceState: Bundle) {}

    override fun isSecureScreen() = false

    override fun onSaveState(savedInstanceState: Bundle) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_login)
        val localizer = Localizer.instance
        actionCode = intent.getIntExtra(localizer.getLocalizedString(30326), -1)
        signUpCode = intent.getIntExtra(localizer.getLocalizedString(30327), -1)
        requireViewById<View>(R.id.login_activity_login_tv_guest).setOnClickListener(this)
        requireViewById<View>(R.id.login_activity_login_tv_google).setOnClickListener(this)
        requireViewById<View>(R.id.login_activity_login_tv_facebook).setOnClickListener(this)
        googleLoginHelper = GoogleLoginHelper(this, this)
        viewModel.bindResultView.observe(this) {
            // An account session: settings offer sign-out for it (user pref 30050; sign-out clears it).
            if (it && accountSignIn) {
                getBaseApplication().userPrefs.putBoolean(localizer.getLocalizedString(30050), true)
            }
            onSignInResult(it)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.login_activity_login_tv_guest -> {
                accountSignIn = false
                viewModel.queryVisitor()
            }
            R.id.login_activity_login_tv_google -> googleLoginHelper.startSignIn()
            R.id.login_activity_login_tv_facebook -> {
                val helper = facebookLoginHelper ?: FacebookLoginHelper(this, this)
                facebookLoginHelper = helper
                helper.login()
            }
        }
    }

    /**
     * The host's answer to a sign-in: code 1000 is Google's (GoogleLoginHelper.startSignIn); any
     * other goes to Facebook's callback manager.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000) {
            googleLoginHelper.handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data))
        } else {
            facebookLoginHelper?.callbackManager?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAccountReceived(account: GoogleSignInAccount) {
        // Same slots as FacebookLoginHelper fills: id, name, email and the token.
        val info = UserReportPayload.AccountInfo().apply {
            accountKey = account.id
            accountType = account.displayName
            accountName = account.email
            accountEmail = account.idToken
        }
        onProfileReceived(info)
    }

    override fun onProfileReceived(info: UserReportPayload.AccountInfo) {
        // The login request sends the session's shared payload, so the account goes there first.
        SessionManager.getInstance().getSessionEvents().account = info
        accountSignIn = true
        viewModel.loginVisitor()
    }

    override fun onError2(message: String) = showMessage(message)

    override fun onCancelled(message: String) = showMessage(message)

    override fun onFailed(message: String) = showMessage(message)

    private fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * A caller waiting for a result gets RESULT_OK; otherwise the interest picker follows. A failed
     * sign-in leaves the screen open for another try.
     */
    open fun onSignInResult(success: Boolean) {
        if (!success) return
        if (callingActivity != null) {
            setResult(Activity.RESULT_OK)
        } else {
            startActivity(Intent(this, InterestingActivity::class.java))
        }
        finish()
    }
}
