/*
 * Picks the banner-disappeared event from the analytics events, as a function object that
 * BannerDisposeEffect passes to recordEvent.
 */
package com.garmeren.mobrix.digitalcommerce.digitalcommerce

import com.garmeren.mobrix.analytics.event.Event

/**
 * Selects the banner disappeared analytics event
 */
internal object DisappearedEventSelector : (DigitalCommerceAnalyticsEvents) -> Event {
    /**
     * Returns the disappeared event whenever the selector is called.
     */
    override fun invoke(events: DigitalCommerceAnalyticsEvents): Event = events.bannerDisappeared
}
