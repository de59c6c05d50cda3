package app.ui.common

import app.localization.Localizer
import java.text.SimpleDateFormat

object DateFormatter {

    fun formatDate(time: Long): String {
        val localizer = Localizer.instance
        // Both sides use the same pattern, so the label appears exactly when the formatted strings
        // match.
        val format = SimpleDateFormat(localizer.getLocalizedString(30295)).format(time)
        // a date equal to today's is replaced by a localized label
        return if (format == SimpleDateFormat(localizer.getLocalizedString(30295)).format(
                java.lang.System.currentTimeMillis()
            )
        ) localizer.getLocalizedString(60027) else format
    }
}
