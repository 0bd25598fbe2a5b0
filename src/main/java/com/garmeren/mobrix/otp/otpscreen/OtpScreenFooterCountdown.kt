package com.garmeren.mobrix.otp.otpscreen

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun runFooterCountdown(
    countdown: MutableIntState,
    showCountdown: MutableState<Boolean>,
) {
    // A start value of zero or less exits at once and leaves showCountdown unchanged. A start
    // value of 3 ticks three times and hides the countdown on the third tick.
    while (countdown.intValue > 0) {
        delay(1000)
        countdown.intValue--
        if (countdown.intValue == 0) showCountdown.value = false
    }
}
