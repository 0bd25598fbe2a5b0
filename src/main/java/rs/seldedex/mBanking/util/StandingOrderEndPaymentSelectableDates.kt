/*
 * Limits a Compose date picker to the 365 days that start at Helper's start-of-day value, with
 * both ends inclusive, while every year stays selectable.
 */
package rs.seldedex.mBanking.util

import androidx.compose.material3.SelectableDates

class StandingOrderEndPaymentSelectableDates : SelectableDates {

    private val currentDateMillis = Helper.getNextTimeAtTheStartOfTheDay()
    private val oneYearLaterMillis = currentDateMillis + 365 * 24 * 60 * 60 * 1000L

    override fun isSelectableDate(utcTimeMillis: Long): Boolean {
        // The result is true only when currentDateMillis <= utcTimeMillis <= currentDateMillis +
        // 31,536,000,000.
        return (utcTimeMillis <= oneYearLaterMillis) && (currentDateMillis <= utcTimeMillis)
    }

    override fun isSelectableYear(year: Int): Boolean {
        return true
    }
}
