/*
 * Date-picker rule that accepts every date and year. The start and one-year bounds below are
 * computed but neither check reads them.
 */
package rs.seldedex.mBanking.util

import androidx.compose.material3.SelectableDates

class SavingsGoalPlannedEndSelectableDates : SelectableDates {

    private val currentDateMillis = Helper.getNextTimeAtTheStartOfTheDay()
    /**
     * 365 days in milliseconds: 365*24*60*60 = 31,536,000 as Int, then *1000L gives 31,536,000,000
     * as Long.
     */
    private val oneYearLaterMillis = currentDateMillis + 365 * 24 * 60 * 60 * 1000L

    override fun isSelectableDate(utcTimeMillis: Long): Boolean {
        return true
    }

    override fun isSelectableYear(year: Int): Boolean {
        return true
    }
}
