/*
 * Bundles a required event tracker with the dispute event set, so both can be supplied as one
 * value.
 */
package rbal.transactiondispute.events

import com.garmeren.mobrix.analytics.event.EventTracker

data class TransactionDisputeEventsConfiguration(
    val eventTracker: EventTracker,
    val events: TransactionDisputeEvents,
)
