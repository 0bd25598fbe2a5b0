/*
 * Converts day-first date strings to and from epoch milliseconds at the start of the day, and
 * reorders day-first strings into year-first order. Each method looks up its own separator through
 * StringLookup.
 */
package rbal.transactiondisputedata.usecase

import kotlin.time.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.number
import kotlinx.datetime.toLocalDateTime
import strings.StringLookup

object DateConverterUseCase {

    fun convertToMilliseconds(dateString: String, timeZone: TimeZone = TimeZone.UTC): Long {
        // Expects at least three parts in day, month, year order. Fewer parts throw
        // IndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
        val parts = dateString.split(StringLookup.lookup(24474))
        val day = parts[0].toInt()
        val month = parts[1].toInt()
        val year = parts[2].toInt()
        // Midnight in the given zone, so the same string gives different milliseconds in different
        // zones.
        return LocalDate(year, month, day)
            .atStartOfDayIn(timeZone)
            .toEpochMilliseconds()
    }

    fun convertMillisecondsToDateString(timestamp: Long, timeZone: TimeZone = TimeZone.UTC): String {
        val localDateTime = Instant.fromEpochMilliseconds(timestamp)
            .toLocalDateTime(timeZone)
        val day = localDateTime.day.toString().padStart(2, '0')
        val month = localDateTime.month.number.toString().padStart(2, '0')
        val year = localDateTime.year
        val separator = StringLookup.lookup(24468)
        return "$day$separator$month$separator$year"
    }

    /**
     * Reorders the parts as text, with no parsing or validation, so padding stays as given; for
     * example 05, 03, 2024 becomes 2024, 03, 05 joined by the separator.
     */
    fun convertToBackedExpectedFormat(dateString: String): String {
        val parts = dateString.split(StringLookup.lookup(24470))
        val day = parts[0]
        val month = parts[1]
        val year = parts[2]
        val separator = StringLookup.lookup(24471)
        return "$year$separator$month$separator$day"
    }
}
