/*
 * Pairs a VambEvents set, which defaults to a new instance, with an EventTracker that must be
 * supplied.
 */
package com.garmeren.mobrix.virtualassistant.common.analytics

import com.garmeren.mobrix.analytics.event.EventTracker

data class VambEventsConfiguration(
    val vambEvents: VambEvents = VambEvents(),

    val eventTracker: EventTracker,
)
