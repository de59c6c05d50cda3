/*
 * Implemented by modules that UserManager.init attaches to the application.
 */
package app.user.session

import android.content.Context

interface AppModule {
	fun attach(application: Context)
}
