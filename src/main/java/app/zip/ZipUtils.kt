package app.zip

import android.app.Application

/**
 * Entry point of the app's utility package: keeps the application for the helpers that need a
 * context of their own.
 */
object ZipUtils {
	private var app: Application? = null

	@JvmStatic
	fun init(application: Application) {
		app = application
	}

	@JvmStatic
	fun getApp(): Application = app!!
}
