package com.garmeren.mobrix.authenticator

import com.garmeren.mobrix.analytics.event.EventTracker
import com.garmeren.mobrix.biometrics.setup.SetupBiometricsEvents
import com.garmeren.mobrix.pin.ui.creation.PinCreationEvents

/**
 * Configuration to record all Authenticator events to the given [EventTracker]
 */
data class AuthenticatorEventsConfiguration(
    val eventTracker: EventTracker,
    val pinCreationEvents: PinCreationEvents = PinCreationEvents(),
    val setupBiometricsEvents: SetupBiometricsEvents = SetupBiometricsEvents()
)
