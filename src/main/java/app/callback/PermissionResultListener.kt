/*
 * Callback contract for receiving permission request outcomes; both arrays may be null.
 */
package app.callback

interface PermissionResultListener {
	fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>?, grantResults: IntArray?)
}
