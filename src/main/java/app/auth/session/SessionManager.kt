/*
 * Process-wide singleton that reads session flags, tokens and expiry from a PreferenceStore and
 * forwards account requests to ApiRepository, relaying each response to a caller's callback.
 * setPrefs must be called first: every preference-backed getter and marker throws
 * IllegalStateException while no store is set. isLoggedIn combines the two stored flags with the
 * token and nickname held by UserManager. hasCredentials looks only at UserManager's user info.
 * The network methods return immediately and report later through onResult.
 */
package app.auth.session

import android.text.TextUtils
import app.data.api.ApiRepository
import app.localization.Localizer
import app.prefs.PreferenceStore
import app.repo.result.RequestResponse
import app.sync.UserReportPayload
import app.user.session.UserManager

class SessionManager {
    private var prefs: PreferenceStore? = null
    /**
     * Created empty once per instance; the same object, not a copy, is returned by
     * getSessionEvents and sent by observeSession.
     */
    private val sessionEvents = UserReportPayload()

    fun getAccessToken(): String {
        val store = prefs ?: throw IllegalStateException("Required value was null.")
        // A missing key yields the "" default, and a null from the store is also mapped to "", so
        // callers never get null.
        return store.getString(
            Localizer.getInstance().getLocalizedString(30048),
            ""
        ) ?: ""
    }

    fun getRefreshToken(): String {
        val store = prefs ?: throw IllegalStateException("Required value was null.")
        return store.getString(
            Localizer.getInstance().getLocalizedString(30047),
            ""
        ) ?: ""
    }

    fun getSessionEvents(): UserReportPayload {
        return sessionEvents
    }

    fun getTokenExpiry(): Long {
        val store = prefs ?: throw IllegalStateException("Required value was null.")
        // Returns 0 when no expiry has been stored.
        return store.getLong(
            Localizer.getInstance().getLocalizedString(30049),
            0L
        )
    }

    /**
     * False when there is no user info; otherwise true if either label or hint is non-empty. For
     * example, an empty label with hint "x" gives true.
     */
    fun hasCredentials(): Boolean {
        val info = UserManager.getInstance().getUserInfo()
        val has1 = info != null && !TextUtils.isEmpty(info.label)
        val has2 = info != null && !TextUtils.isEmpty(info.hint)
        return has1 || has2
    }

    /**
     * Needs at least one stored flag plus a non-empty token and nickname from UserManager. For
     * example, flag one set with an empty nickname returns false, and neither flag alone is
     * enough.
     */
    fun isLoggedIn(): Boolean {
        val flagOne = isFlagOneSet()
        val flagTwo = isFlagTwoSet()

        if (flagOne || flagTwo) {
            val userManager = UserManager.getInstance()
            val token = userManager.getToken()
            val nickname = userManager.getNickname()

            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(nickname)) {
                return true
            }
        }
        return false
    }

    fun isFlagOneSet(): Boolean {
        val store = prefs ?: throw IllegalStateException("Required value was null.")
        return store.getBoolean(
            Localizer.getInstance().getLocalizedString(30043),
            false
        )
    }

    fun isFlagTwoSet(): Boolean {
        val store = prefs ?: throw IllegalStateException("Required value was null.")
        return store.getBoolean(
            Localizer.getInstance().getLocalizedString(30044),
            false
        )
    }

    /**
     * Only ever writes true; no method here sets either flag back to false.
     */
    fun markFlagOne() {
        val store = prefs ?: throw IllegalStateException("Required value was null.")
        store.putBoolean(
            Localizer.getInstance().getLocalizedString(30043),
            true
        )
    }

    fun markFlagTwo() {
        val store = prefs ?: throw IllegalStateException("Required value was null.")
        store.putBoolean(
            Localizer.getInstance().getLocalizedString(30044),
            true
        )
    }

    /**
     * Replaces any earlier store; all later reads and writes use the one set last.
     */
    fun setPrefs(sp: PreferenceStore) {
        prefs = sp
    }

    fun observeSession(onResult: (RequestResponse<Boolean>) -> Unit) {
        val payload = sessionEvents

        // Sends the shared sessionEvents payload and relays the response unchanged.
        ApiRepository.login(payload) { resp ->
            onResult(resp)
        }
    }

    fun signOut(onResult: (RequestResponse<Boolean>) -> Unit) {
        ApiRepository.autoLogin { resp ->
            onResult(resp)
        }
    }

    fun verifyBackendToken(
        tokenType: Int,
        backendTokenId: String,
        firstValue: String?,
        secondValue: String?,
        onResult: (RequestResponse<Boolean>) -> Unit
    ) {
        // Forwards the two values and relays the repository's response unchanged.
        ApiRepository.submitVerificationCode(firstValue, secondValue) { resp ->
            onResult(resp)
        }
    }

    fun requestAccount(onResult: (RequestResponse<Boolean>) -> Unit) {
        ApiRepository.fetchUserState { resp ->
            onResult(resp)
        }
    }

    /**
     * Both accessors return the same instance, created on first access to InstanceHolder by the
     * JVM's one-time class initialization.
     */
    companion object {
        @JvmStatic
        fun getInstance(): SessionManager {
            return InstanceHolder.instance
        }

        val sessionManager: SessionManager
            get() = InstanceHolder.instance
    }

    private object InstanceHolder {
        val instance = SessionManager()
    }
}
