package rs.seldedex.mBanking.mobrix.payments

import android.app.Application
import java.time.LocalDate
import java.time.ZoneOffset
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rs.seldedex.mBanking.util.PaymentsSelectableDates

// The execution date the domestic, within-bank and foreign payment forms let the date picker offer.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentDatesTest {
    // The picker asks with each day's UTC midnight: today up to 365 days ahead can be picked, yesterday and day 366 cannot.
    @Test fun executionDateRunsFromTodayForAYear() {
        val dates = PaymentsSelectableDates()
        val today = LocalDate.now()
        fun day(offset: Long) = today.plusDays(offset).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        assertTrue(dates.isSelectableDate(day(0)))
        assertTrue(dates.isSelectableDate(day(365)))
        assertFalse(dates.isSelectableDate(day(-1)))
        assertFalse(dates.isSelectableDate(day(366)))
    }
}
