/*
 * Answers AuthState queries by delegating each one to the shared SessionManager, and keeps no
 * state of its own.
 */
package app.login.nav

import app.auth.provider.AuthState
import app.auth.session.SessionManager
import app.sync.UserReportPayload

/**
 * Implementation of the AuthState interface.
 */
class AccountSessionImpl : AuthState {
    override fun clearSession() {
        // Implemented by setting flag one, so readers of isFlagOneSet, such as
        // VerifyViewModel.isVerified, see it set afterwards.
        SessionManager.Companion.sessionManager.markFlagOne()
    }

    override fun isSignedIn(): Boolean {
        // Signed in means flag two is set, the same check BindingViewModel.isLoggedIn makes.
        return SessionManager.Companion.sessionManager.isFlagTwoSet()
    }

    override fun hasCredentials(): Boolean {
        return SessionManager.Companion.sessionManager.hasCredentials()
    }

    override fun getExpiry(): Long {
        return SessionManager.Companion.sessionManager.getTokenExpiry()
    }

    override fun getAuthEvents(): UserReportPayload {
       return SessionManager.Companion.sessionManager.getSessionEvents()
    }

}
