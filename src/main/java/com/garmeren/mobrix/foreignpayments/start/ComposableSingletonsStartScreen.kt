package com.garmeren.mobrix.foreignpayments.start

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.foreignpayments.StartScreenLocalizer
import java.math.BigDecimal

// Start screen content with a default localizer and no-op callbacks
internal val startScreenLambda: @Composable () -> Unit = {
    StartScreenContent(
        StartScreenLocalizer(),
        false,
        BigDecimal.ZERO,
        {},
        null,
        null,
        {},
        {},
    )
}
