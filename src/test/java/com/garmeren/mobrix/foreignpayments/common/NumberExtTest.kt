package com.garmeren.mobrix.foreignpayments.common

import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test

class NumberExtTest {
    // Rates of weak-to-strong currency pairs are shown in full, without an exponent, as ordinary ones are.
    @Test fun smallAndLargeRatesAreShownInFull() {
        assertEquals("1.25", 1.25.formatRateValue(Locale.US))
        assertEquals("0.00015", 0.00015.formatRateValue(Locale.US))
        assertEquals("12500000", 12_500_000.0.formatRateValue(Locale.US))
    }
}
