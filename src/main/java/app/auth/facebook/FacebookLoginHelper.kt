/*
 * Runs a Facebook login through the SDK's LoginManager and, on success, fetches the user's profile
 * with a Graph "me" request, passing the outcome to a listener. The constructor registers a
 * callback on the shared LoginManager, bound to this helper's CallbackManager. login() then starts
 * a web-only flow with the permission list. A successful login hands its access token to
 * requestProfile, whose asynchronous callback reaches onProfileLoaded, which builds an AccountInfo
 * or reports a failure. Cancel and error outcomes go straight to the listener. None of these
 * callbacks fire unless the host activity forwards its activity results to callbackManager.
 */
package app.auth.facebook

import android.app.Activity
import android.os.Bundle
import app.localization.Localizer
import app.sync.UserReportPayload
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import org.json.JSONObject

class FacebookLoginHelper(
    private val activity: Activity,
    private val listener: FacebookLoginListener
) {
    /**
     * Every callback reports through this nullable copy of the constructor listener; nothing in
     * this class changes it.
     */
    private var currentListener: FacebookLoginListener? = listener

    /**
     * The SDK routes login outcomes to the callback registered in init only through this manager,
     * so the activity's onActivityResult must feed it.
     */
    val callbackManager: CallbackManager = CallbackManager.Factory.create()

    /**
     * Each read returns the SDK's process-wide singleton, so login() configures the same object
     * that init registered on.
     */
    val loginManager: LoginManager
        get() = LoginManager.getInstance()

    /**
     * Built once at construction from two localized entries; the second one is also the key used
     * to read the email field in onProfileLoaded.
     */
    private val permissions: List<String> = listOf(
        Localizer.getInstance().getLocalizedString(30311).also {
            Localizer.getInstance().identity(it)
        },
        Localizer.getInstance().getLocalizedString(30309).also {
            Localizer.getInstance().identity(it)
        }
    )

    /**
     * Registration runs in the constructor, so the callback is in place before login() can be
     * called.
     */
    init {
        loginManager.registerCallback(
            callbackManager,
            object : FacebookCallback<LoginResult?> {
                override fun onSuccess(result: LoginResult?) {
                    // A null result still goes on, as a null token, to the Graph request.
                    requestProfile(result?.accessToken)
                }

                override fun onCancel() {
                    currentListener?.onCancelled(
                        Localizer.getInstance().getLocalizedString(30322)
                    )
                }

                override fun onError(exception: FacebookException) {
                    // An exception without a message ends the attempt without notifying the
                    // listener.
                    exception.message?.let {
                        currentListener?.onFailed(it)
                    }
                }
            }
        )
    }

    fun login() {
        // Set on the singleton just before each login, so the browser-based dialog is used even if
        // other code changed the behaviour.
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_ONLY)
        loginManager.logInWithReadPermissions(activity, permissions)
    }

    /**
     * Builds a Graph "me" request for the token and limits the returned fields with one localized
     * key/value pair. The request runs asynchronously, and its callback passes the same token on
     * to onProfileLoaded.
     */
    fun requestProfile(token: AccessToken?) {
        val request = GraphRequest.newMeRequest(
            token,
            GraphRequest.GraphJSONObjectCallback { obj, response ->
                onProfileLoaded(token, obj, response)
            }
        )

        val params = android.os.Bundle()
        params.putString(
            Localizer.getInstance().getLocalizedString(30312).also {
                Localizer.getInstance().identity(it)
            },
            Localizer.getInstance().getLocalizedString(30310).also {
                Localizer.getInstance().identity(it)
            }
        )

        request.parameters = params
        // Returns at once; the listener hears back only when the SDK invokes the callback above.
        request.executeAsync()
    }

    /**
     * Maps the profile JSON into an AccountInfo using localized keys; optString yields an empty
     * string for a missing key, so absent fields become "" rather than null.
     */
    fun onProfileLoaded(token: AccessToken?, obj: JSONObject?, response: GraphResponse?) {
        // A null object, for example after a failed request, is reported through onFailed.
        if (obj != null) {
            val id = obj.optString(
                Localizer.getInstance().getLocalizedString(30323)
            )
            val type = obj.optString(
                Localizer.getInstance().getLocalizedString(30324)
            )
            val email = obj.optString(
                Localizer.getInstance().getLocalizedString(30309)
            )

            // Fields are copied as read, and the last one takes the access token string, which is
            // null when token is null.
            val accountInfo = UserReportPayload.AccountInfo().apply {
                accountKey = id
                accountType = type
                accountName = email
                accountEmail = token?.token
            }

            currentListener?.onProfileReceived(accountInfo)
        } else {
            // If the response carries no error, the listener receives an empty message.
            currentListener?.onFailed(response?.error?.errorMessage.orEmpty())
        }
    }

    interface FacebookLoginListener {
        fun onCancelled(message: String)
        fun onFailed(message: String)
        fun onProfileReceived(info: UserReportPayload.AccountInfo)
    }
}
