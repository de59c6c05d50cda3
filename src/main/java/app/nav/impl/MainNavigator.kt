/*
 * Implements ActivityBinder by starting MainActivity from whatever activity it is given.
 * Registered as the ActivityBinder module at startup.
 */
package app.nav.impl

import android.app.Activity
import android.content.Intent
import app.activity.ActivityBinder
import com.evsatia.roambox.MainActivity

class MainNavigator : ActivityBinder {
    override fun bindActivity(activity: Activity) {
        val intent = Intent(activity, MainActivity::class.java)
        activity.startActivity(intent)
    }
}
