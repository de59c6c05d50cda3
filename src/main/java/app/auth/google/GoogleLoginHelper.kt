/*
 * Wraps Google Sign-In. The constructor builds a client that also requests the user's email.
 * startSignIn launches the sign-in screen with request code 1000. handleSignInResult turns the
 * completed task into an account or an error message for the listener. The host activity must take
 * the task for that request code from its activity result and pass it in.
 */
package app.auth.google

import android.app.Activity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

class GoogleLoginHelper(
    private val activity: Activity,
    private val listener: GoogleLoginListener
) {
    private var currentListener: GoogleLoginListener? = listener
    private lateinit var mGoogleSignInClient: GoogleSignInClient

    init {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()

        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso)
        GoogleSignIn.getLastSignedInAccount(activity)
    }

    fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // A failed task makes getResult throw the ApiException, so control goes to the catch
            // block and skips the success branch.
            val account = completedTask.getResult(ApiException::class.java)

            if (completedTask.isSuccessful) {
                currentListener?.onAccountReceived(account)
            }
        } catch (e: ApiException) {
            // An exception without a message is dropped without telling the listener.
            e.message?.let { currentListener?.onError2(it) }
        }
    }

    fun startSignIn() {
        val signInIntent = mGoogleSignInClient.signInIntent
        // The activity's result handler must match this request code to route the outcome back to
        // handleSignInResult.
        activity.startActivityForResult(signInIntent, 1000)
    }

    interface GoogleLoginListener {
        fun onAccountReceived(account: GoogleSignInAccount)
        fun onError2(message: String)
    }
}
