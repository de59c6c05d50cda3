package app.attribution

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import app.referrer.service.InstallReferrerService

/**
 * Reads the install referrer from the Play Store's referrer service (through the app's binder
 * client in app.referrer). Ready once the service has answered or could not be reached; valid when
 * the answer carried a referrer.
 */
class AttributionHelper private constructor() {

	@Volatile
	var isAttributionReady = false
		private set

	@Volatile
	var attributionData = ""
		private set

	val isAttributionValid: Boolean
		get() = attributionData.isNotEmpty()

	fun init(context: Context) {
		val app = context.applicationContext
		val intent = Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE")
			.setComponent(ComponentName("com.android.vending",
				"com.google.android.finsky.externalreferrer.GetInstallReferrerService"))
		val connection = object : ServiceConnection {
			override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
				try {
					val args = Bundle().apply { putString("package_name", app.packageName) }
					val reply = InstallReferrerService.InstallReferrerStub.asInterface(service)
						?.getInstallReferrer(args)
					attributionData = reply?.getString("install_referrer") ?: ""
				} catch (e: Exception) {
					attributionData = ""
				} finally {
					isAttributionReady = true
					app.unbindService(this)
				}
			}

			override fun onServiceDisconnected(name: ComponentName?) {
				isAttributionReady = true
			}
		}
		val bound = try {
			app.bindService(intent, connection, Context.BIND_AUTO_CREATE)
		} catch (e: SecurityException) {
			false
		}
		if (!bound) isAttributionReady = true
	}

	companion object {
		private val instance = AttributionHelper()

		@JvmStatic
		fun getInstance(): AttributionHelper = instance
	}
}
