package com.garmeren.mobrix.pfmraicare.analytics

import com.garmeren.mobrix.analytics.event.EventTracker

/**
 * Bundles an analytics event set, defaulting to a new PfmRaicareEvents, with an EventTracker that
 * callers must always supply.
 */
data class PfmRaicareEventsConfiguration(
    val pfmRaicareEvents: PfmRaicareEvents = PfmRaicareEvents(),
    val eventTracker: EventTracker
)
