package app.zip

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Time texts: durations as m:ss or h:mm:ss, dates through a pattern, and date keys back to millis.
 */
object TextFormatter {
	@JvmField
	val instance = this

	/** A duration in milliseconds. */
	@JvmStatic
	fun format(durationMs: Long): String {
		val total = durationMs / 1000
		val h = total / 3600
		val m = total % 3600 / 60
		val s = total % 60
		return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s)
		else String.format(Locale.US, "%02d:%02d", m, s)
	}

	@JvmStatic
	fun format(durationMs: Int): String = format(durationMs.toLong())

	@JvmStatic
	fun format(pattern: String, date: Date): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)

	@JvmStatic
	fun formatTime(pattern: String, timeMs: Long): String = format(pattern, Date(timeMs))

	/** Parses [text] with [pattern]; 0 when it does not parse. */
	@JvmStatic
	fun parseLong(pattern: String, text: String?): Long = try {
		SimpleDateFormat(pattern, Locale.getDefault()).parse(text ?: "")?.time ?: 0L
	} catch (e: Exception) {
		0L
	}
}
