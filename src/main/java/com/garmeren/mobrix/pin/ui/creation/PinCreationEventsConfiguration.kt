/*
 * Pairs an event tracker with the PIN creation events, which default to PinCreationEvents().
 */
package com.garmeren.mobrix.pin.ui.creation

import com.garmeren.mobrix.analytics.event.EventTracker

data class PinCreationEventsConfiguration(
    val eventTracker: EventTracker,
    val pinCreationEvents: PinCreationEvents = PinCreationEvents()
)
