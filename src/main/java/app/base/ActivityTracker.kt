/*
 * Keeps a weak reference to whichever activity was resumed last, so other code can reach the
 * foreground activity without keeping it alive. It is registered once as application lifecycle
 * callbacks, so onActivityResumed and onActivityDestroyed are called by the platform rather than
 * by app code.
 */
package app.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

class ActivityTracker : Application.ActivityLifecycleCallbacks {

    /**
     * A weak reference, so the Activity can still be garbage-collected; get() returns null once it
     * has been collected.
     */
    private var currentActivity: WeakReference<Activity>? = null

    fun getCurrentActivity(): Activity? = currentActivity?.get()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        // Each resume replaces the reference, so the most recently resumed activity wins.
        currentActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Clears only when the destroyed activity is the tracked one; destroying a background
        // activity leaves the foreground reference untouched.
        if (currentActivity?.get() == activity) {
            currentActivity = null
        }
    }

    companion object {
        @JvmStatic
        val instance = ActivityTracker()
    }
}
