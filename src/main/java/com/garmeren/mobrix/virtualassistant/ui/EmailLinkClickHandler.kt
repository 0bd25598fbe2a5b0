/*
 * Records a chatInlineLinkClicked event for a tapped email address, with the address as a
 * parameter value, then passes the address to onEmailClicked.
 */
package com.garmeren.mobrix.virtualassistant.ui

import StringLookup.StringLookup
import com.garmeren.mobrix.virtualassistant.common.analytics.VambEventsConfiguration

class EmailLinkClickHandler(
    private val eventsConfiguration: VambEventsConfiguration?,
    private val onEmailClicked: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(email: String) {
        eventsConfiguration?.let { events ->
            events.eventTracker?.recordEvent(
                events.vambEvents.chatInlineLinkClicked.plusParams(
                    mapOf(
                        StringLookup.lookup(14452) to email
                    )
                )
            )
        }
        // Called unconditionally, so a missing configuration or tracker never blocks the click
        // itself.
        onEmailClicked(email)
    }
}
