/*
 * Contract for a pluggable sign-in module: signing in or up with request codes, signing out,
 * silent sign-in and activity results.
 */
package app.auth.provider

import android.app.Activity
import android.content.Intent
import app.module.Module

interface AuthProvider : Module {
    fun startSignIn(activity: Activity, code: Int, mode: Int)
    fun signOut(activity: Activity)
    fun handleResult(activity: Activity, data: Intent)
    fun startSignUp(activity: Activity, code: Int)
    fun signInSilently(activity: Activity)
}
