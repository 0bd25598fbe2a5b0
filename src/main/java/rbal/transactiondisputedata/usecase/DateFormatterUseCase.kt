/*
 * Formats an epoch-millisecond timestamp as zero-padded day, month and year joined by a looked-up
 * separator, read in UTC unless a zone is passed.
 */
package rbal.transactiondisputedata.usecase

import kotlin.time.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.number
import kotlinx.datetime.toLocalDateTime
import strings.StringLookup

object DateFormatterUseCase {
    fun formatDate(timestamp: Long, timeZone: TimeZone = TimeZone.UTC): String {
        val localDateTime = Instant.fromEpochMilliseconds(timestamp)
            .toLocalDateTime(timeZone)
        // Pads day and month to two digits, so 5 becomes 05; the year is not padded.
        val day = localDateTime.day.toString().padStart(2, '0')
        val month = localDateTime.month.number.toString().padStart(2, '0')
        val year = localDateTime.year
        val separator = StringLookup.lookup(16962)
        return "$day$separator$month$separator$year"
    }
}
