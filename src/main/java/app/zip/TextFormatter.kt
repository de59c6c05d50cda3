package app.zip

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Time texts: durations in seconds as hh:mm:ss (like the video list), dates through a pattern, and
 * date keys back to millis.
 */
object TextFormatter {
	@JvmField
	val instance = this

	/** A duration in seconds. */
	@JvmStatic
	fun format(seconds: Long): String =
		String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)

	@JvmStatic
	fun format(seconds: Int): String = format(seconds.toLong())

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
