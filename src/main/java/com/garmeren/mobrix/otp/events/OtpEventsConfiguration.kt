package com.garmeren.mobrix.otp.events

import com.garmeren.mobrix.analytics.event.EventTracker

/**
 * Holds track events for Otp component.
 *
 * @param eventTracker [EventTracker] which is responsible for tracking various events.
 * @param events data class that holds all events for  [OtpEvents]
 */
public data class OtpEventsConfiguration(
    public val eventTracker: EventTracker,
    public val events: OtpEvents = OtpEvents()
)
