/*
 * Callback contract for receiving an activity's result code and optional data.
 */
package app.callback

import android.content.Intent

interface ActivityResultListener {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
