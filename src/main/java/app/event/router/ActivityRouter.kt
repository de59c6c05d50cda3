package app.event.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Opens a screen by its route name. A route is an intent action that the screen's activity
 * declares in the manifest (intent-filter with that action and the DEFAULT category); the intent
 * stays inside this app. A route that no screen of this app declares opens nothing (the splash
 * sends its timing and state routes this way and goes on).
 */
object ActivityRouter {
	@JvmStatic
	fun open(context: Context, route: String) {
		openWithBundle(context, route, null)
	}

	@JvmStatic
	fun openWithBundle(context: Context, route: String, extras: Bundle?) {
		val intent = Intent(route).setPackage(context.packageName)
		if (extras != null) intent.putExtras(extras)
		if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		if (intent.resolveActivity(context.packageManager) == null) return
		context.startActivity(intent)
	}
}
