/*
 * Restricts a Material 3 date picker to a window of past dates, while every year stays selectable.
 */
package rs.seldedex.mBanking.util

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates

/**
 * Allows dates from five years (of 365 days) back up to the start of today.
 **/

@OptIn(ExperimentalMaterial3Api::class)
class PaymentsOverviewSelectableDates : SelectableDates {

    /**
     * Adds the default zone's offset to the start-of-day value so the bound lines up with the
     * picker's UTC-midnight milliseconds; for example, at UTC+2 it adds 7,200,000.
     */
    private val currentDateMillis = Helper.getCurrentTimeAtTheStartOfTheDay().let { it + java.util.TimeZone.getDefault().getOffset(it) }
    /**
     * The 365L makes the product a Long and avoids Int overflow: 5 × 31,536,000,000 =
     * 157,680,000,000 ms.
     */
    private val oneFiveYearBeforeMillis =  currentDateMillis - ((((1000 * 86400)*365L) * 5))

    override fun isSelectableDate(utcTimeMillis: Long): Boolean {
        return utcTimeMillis in oneFiveYearBeforeMillis..currentDateMillis
    }

    override fun isSelectableYear(year: Int): Boolean {
        return true
    }
}
