package rbal.transactiondisputedata.usecase

import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlin.time.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.number
import kotlinx.datetime.toLocalDateTime
import strings.StringLookup

object DateFilterInitialDatesUseCase {
    /**
     * Retourne la date d'aujourd'hui formatée (année, mois, jour).
     */
    @OptIn(ExperimentalTime::class)
    fun getFormattedDateToday(): String {
        val now = Clock.System.now()
        // The date is taken in the device's current time zone, not UTC.
        val localDate = now.toEpochMilliseconds().let {
            Instant.fromEpochMilliseconds(it).toLocalDateTime(TimeZone.currentSystemDefault())
        }
        val day = localDate.day.toString().padStart(2, '0')
        val month = localDate.month.number.toString().padStart(2, '0')
        val year = localDate.year
        return "$year${StringLookup.lookup(32843)}$month${StringLookup.lookup(32843)}$day"
    }

    /**
     * Retourne la date d'il y a un an formatée (année, mois, jour).
     */
    @OptIn(ExperimentalTime::class)
    fun getFormattedDateTodayOneYearAgo(): String {
        // Reads the clock again, so calls just around midnight may not match
        // getFormattedDateToday.
        val now = Clock.System.now()
        val localDate = now.toEpochMilliseconds().let {
            kotlin.time.Instant.fromEpochMilliseconds(it).toLocalDateTime(TimeZone.currentSystemDefault())
        }
        val day = (if (localDate.month.number == 2 && localDate.day == 29) 28 else localDate.day).toString().padStart(2, '0')
        val month = localDate.month.number.toString().padStart(2, '0')
        // Day and month stay as today's (February 29 becomes February 28), so 2024-03-15 gives 2023-03-15. This is a calendar year,
        // not a fixed 365 days.
        val year = localDate.year - 1 // On soustrait 1 à l'année pour obtenir l'année d'il y a un an.
        return "$year${StringLookup.lookup(32844)}$month${StringLookup.lookup(32844)}$day"
    }
}
