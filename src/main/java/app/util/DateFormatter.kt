/*
 * Formats a date with short date and time styles in the device's default locale, getting a new
 * formatter on each call.
 */
package app.util

import java.text.DateFormat
import java.util.Date
import java.util.Locale

object DateFormatter {
    fun formatDateTime(date: Date): String {
        return DateFormat.getDateTimeInstance(
            DateFormat.SHORT,
            DateFormat.SHORT,
            Locale.getDefault()
        ).format(date)
    }
}
