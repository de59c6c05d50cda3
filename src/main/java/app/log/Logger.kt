package app.log

// Logging is disabled in this build; every call is a no-op.
object Logger {
	@JvmField
	val instance: Logger = this

	fun getInstance(): Logger = this

	/**
	 * Accepts messages but never records or outputs them.
	 */
	fun logMessage(log: String) {
	}

	fun logWithTag(tag: String, log: String) {
	}

	fun logThrowable(ex: Throwable) {
	}

	fun logThrowableWithMessage(ex: Throwable, log: String) {
	}

	fun error(ex: Throwable) {
	}
}
