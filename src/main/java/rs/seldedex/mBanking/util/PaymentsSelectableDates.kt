/*
 * Limits a Material 3 date picker to upcoming dates, while every year stays selectable.
 */
package rs.seldedex.mBanking.util

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates

/**
 * Allows dates from the start of today up to 365 days later.
 **/

@OptIn(ExperimentalMaterial3Api::class)
class PaymentsSelectableDates : SelectableDates {

    private val currentDateMillis = Helper.getCurrentTimeAtTheStartOfTheDay().let { it + java.util.TimeZone.getDefault().getOffset(it) }
    /**
     * The 365L promotes the product to Long, because 365 × 86,400,000 ms = 31,536,000,000, which
     * is beyond the Int range.
     */
    private val oneYearLaterMillis = currentDateMillis + (1000 * 86400)*365L

    override fun isSelectableDate(utcTimeMillis: Long): Boolean {
        // Both ends are inclusive, so today and the day exactly 365 days ahead are both
        // selectable.
        return utcTimeMillis in currentDateMillis..oneYearLaterMillis
    }

    override fun isSelectableYear(year: Int): Boolean {
        return true
    }
}
