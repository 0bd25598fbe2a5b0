package com.garmeren.mobrix.digitalcommerce.digitalcommerce

import com.garmeren.mobrix.analytics.event.Event
import com.garmeren.mobrix.digitalCommerceData.domain.BannerId

import strings.StringLookup

/**
 * A null configuration records nothing.
 */
fun DigitalCommerceEventsConfiguration?.recordEvent(bannerId: BannerId, event: (DigitalCommerceAnalyticsEvents) -> Event) {
    this?.let { conf ->
        conf.eventTracker?.let {
            // The selector runs only when a tracker is present and picks one event from the
            // configured set.
            val digitalCommerceEvent = event.invoke(conf.digitalCommerceAnalyticsEvents)
            // Banner identifiers are added to the selected event just before it is recorded.
            it.recordEvent(digitalCommerceEvent.populateEvent(bannerId))
        }
    }
}

/**
 * The same call with the configuration as its first argument, the form the banner views use.
 */
@JvmName("recordEventFor")
fun recordEvent(
    configuration: DigitalCommerceEventsConfiguration?,
    bannerId: BannerId,
    event: (DigitalCommerceAnalyticsEvents) -> Event
) = configuration.recordEvent(bannerId, event)

// Adds the banner's identifying parameters to the event
fun Event.populateEvent(bannerId: BannerId): Event = plusParams(
    mapOf(
        StringLookup.get(21896) to (bannerId.campaign),
        StringLookup.get(21897) to (bannerId.code),
        StringLookup.get(21898) to (bannerId.template),
        StringLookup.get(21899) to (bannerId.contentZone),
        StringLookup.get(21900) to (bannerId.experienceId)
    )
)
