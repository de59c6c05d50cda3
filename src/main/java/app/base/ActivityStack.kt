package app.base

import android.app.Activity

/**
 * The live activities, in creation order: AppCompatBaseActivity adds each one in onCreate and
 * removes it in onDestroy; the close-all broadcast finishes them.
 */
object ActivityStack {
    private val activities = ArrayList<Activity>()

    val instance: ActivityStack get() = this

    fun add(activity: Activity) {
        activities.add(activity)
    }

    fun remove(activity: Activity) {
        activities.remove(activity)
    }

    /** A copy, so finishing activities while iterating is safe. */
    fun getActivities(): List<Activity> = ArrayList(activities)
}
