/*
 * Pairs the tracker that recordEvent sends to with event templates, built-in unless overridden.
 */
package com.garmeren.mobrix.digitalcommerce.digitalcommerce

import com.garmeren.mobrix.analytics.event.EventTracker

data class DigitalCommerceEventsConfiguration(
    val digitalCommerceAnalyticsEvents: DigitalCommerceAnalyticsEvents = DigitalCommerceAnalyticsEvents(),
    val eventTracker: EventTracker
)
