/*
 * Formats an instant string as day, month and year followed by hour and minute, in the system zone
 * unless another is passed. It returns a looked-up fallback when the input is null or cannot be
 * parsed.
 */
package rbal.transactiondisputedata.usecase

import kotlin.time.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.number
import kotlinx.datetime.toLocalDateTime
import strings.StringLookup

object HighPrecisionDateFormatterUseCase {
    fun formatDate(
        time: String?,
        timeZone: TimeZone = TimeZone.currentSystemDefault(),
    ): String {

        val separator = StringLookup.lookup(64197)
        val fallback = StringLookup.lookup(64199)
        if (time == null) return fallback

        val instant =
            try {
                Instant.parse(time)
            } catch (_: Exception) {
                try {
                    // Retries with a looked-up suffix appended when the text is rejected as given.
                    // A failure on this retry returns the fallback.
                    Instant.parse(time + StringLookup.lookup(64200))
                } catch (_: Exception) {
                    return fallback
                }
            }

        val localDateTime =
            try {
                // Returns the fallback on a conversion error instead of throwing.
                instant.toLocalDateTime(timeZone)
            } catch (_: Exception) {
                return fallback
            }

        val day = localDateTime.day.toString().padStart(2, '0')
        val month = localDateTime.month.number.toString().padStart(2, '0')
        val year = localDateTime.year
        // Every field except the year is padded to two digits, so hour 9 becomes 09.
        val hour = localDateTime.hour.toString().padStart(2, '0')
        val minute = localDateTime.minute.toString().padStart(2, '0')

        return "$day$separator$month$separator$year${StringLookup.lookup(64201)}$hour${StringLookup.lookup(64202)}$minute"
    }
}
