/*
 * Forwards activity and permission results from any PermissionFragment to listeners kept in static
 * companion fields, so one shared listener per kind serves all instances. Each listener is cleared
 * after it gets a result, so it must be set again before each request.
 */
package com.evsatia.framework.premission

import android.content.Intent
import androidx.fragment.app.Fragment
import app.callback.ActivityResultListener
import app.callback.PermissionResultListener

class PermissionRC {

    class PermissionFragment : Fragment() {

        companion object {
            var permissionCallback: PermissionResultListener? = null
            var activityResultCallback: ActivityResultListener? = null
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            activityResultCallback?.onActivityResult(requestCode, resultCode, data)
            // Clearing it here means a later result that arrives with no new listener is dropped,
            // not sent to the old one.
            activityResultCallback = null
        }

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            permissionCallback?.onRequestPermissionsResult(requestCode, permissions, grantResults)
            permissionCallback = null
        }

    }

}
