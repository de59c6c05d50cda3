package app.core.common.util.action

import android.app.Activity
import app.zip.ActivityInjector

/** The splash's form of ActivityInjector.inject. */
object ActionUtils {
    fun bind(activity: Activity) = ActivityInjector.inject(activity)
}
