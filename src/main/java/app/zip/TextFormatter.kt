package app.zip

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Text forms of times: a duration in milliseconds as m:ss or h:mm:ss, a date or instant in a
 * given pattern.
 */
object TextFormatter {
    @JvmStatic
    val instance: TextFormatter get() = this

    fun format(durationMs: Long): String {
        val totalSeconds = durationMs / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, seconds)
        }
    }

    fun format(pattern: String, date: Date): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)

    fun formatTime(pattern: String, timeMs: Long): String = format(pattern, Date(timeMs))
}
