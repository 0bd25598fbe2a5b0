/*
 * Checks a picked timestamp against today: whether its date is after today, or within the last 365
 * days. Today is read in the given zone, but the picked timestamp is always read in UTC, so a
 * UTC-midnight value keeps its calendar date.
 */
package rbal.transactiondisputedata.usecase

import kotlin.time.Clock
import kotlin.time.Instant
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.toLocalDateTime

object SelectableDateUseCase {
    fun isFutureDate(
        timestamp: Long,
        now: Long = Clock.System.now().toEpochMilliseconds(),
        timeZone: TimeZone = TimeZone.currentSystemDefault()
    ): Boolean {
        val todayLocal = Instant.fromEpochMilliseconds(now)
            .toLocalDateTime(timeZone)
            .date

        val selectedLocal = Instant.fromEpochMilliseconds(timestamp)
            .toLocalDateTime(TimeZone.UTC)
            .date

        // Strictly later, so today's own date returns false.
        return selectedLocal > todayLocal
    }

    fun isWithinLast365Days(
        timestamp: Long,
        now: Long = Clock.System.now().toEpochMilliseconds(),
        timeZone: TimeZone = TimeZone.currentSystemDefault()
    ): Boolean {
        val todayLocal = Instant.fromEpochMilliseconds(now)
            .toLocalDateTime(timeZone)
            .date

        val selectedLocal = Instant.fromEpochMilliseconds(timestamp)
            .toLocalDateTime(TimeZone.UTC)
            .date

        // A fixed 365 days, so across a leap day the bound shifts: today 2024-03-15 gives
        // 2023-03-16. The bound date itself counts as within.
        val oneYearAgo = todayLocal.minus(365, DateTimeUnit.DAY)

        return selectedLocal >= oneYearAgo
    }
}
