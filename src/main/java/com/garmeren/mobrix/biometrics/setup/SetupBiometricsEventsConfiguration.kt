/*
 * Pairs the event tracker with the setup events to send, defaulting to SetupBiometricsEvents().
 */
package com.garmeren.mobrix.biometrics.setup

import androidx.compose.runtime.Stable
import com.garmeren.mobrix.analytics.event.EventTracker

@Stable
data class SetupBiometricsEventsConfiguration(
        val eventTracker: EventTracker,
        val events: SetupBiometricsEvents = SetupBiometricsEvents()
)
