package app.event

import android.content.Context
import android.widget.Toast

/**
 * Short toast messages.
 */
object Toaster {
	@JvmStatic
	fun show(context: Context, message: String) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
	}
}
