package rs.seldedex.mBanking.mobrix.payments

import android.app.Application
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.TimeZone
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rs.seldedex.mBanking.util.PaymentsSelectableDates

// The payment forms' execution date on a phone east and west of UTC: the picker asks with the UTC midnight of
// each calendar day, and the phone's today up to 365 days ahead must be offered whatever its time zone.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentDateZonesTest {
    @Test fun todayAndDay365AreOfferedInEveryZone() {
        val saved = TimeZone.getDefault()
        try {
            for (zone in listOf("Europe/Belgrade", "America/New_York")) {
                TimeZone.setDefault(TimeZone.getTimeZone(zone))
                val dates = PaymentsSelectableDates()
                val today = LocalDate.now()
                fun day(offset: Long) = today.plusDays(offset).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
                assertTrue("$zone today", dates.isSelectableDate(day(0)))
                assertTrue("$zone day 365", dates.isSelectableDate(day(365)))
                assertFalse("$zone yesterday", dates.isSelectableDate(day(-1)))
                assertFalse("$zone day 366", dates.isSelectableDate(day(366)))
            }
        } finally {
            TimeZone.setDefault(saved)
        }
    }
}
