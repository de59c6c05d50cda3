/*
 * Module contract for session status, expiry, credentials, an event payload and clearing the
 * session.
 */
package app.auth.provider

import app.module.Module
import app.sync.UserReportPayload

interface AuthState : Module {
    fun clearSession()
    fun isSignedIn(): Boolean
    fun getExpiry(): Long
    fun hasCredentials(): Boolean
    fun getAuthEvents(): UserReportPayload
}
