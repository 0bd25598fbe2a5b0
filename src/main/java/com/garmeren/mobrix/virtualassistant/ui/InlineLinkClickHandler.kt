/*
 * Records chatInlineLinkClicked with the tapped URL as a parameter, then passes the URL to
 * onLinkClicked, in the same order as the email and phone handlers.
 */
package com.garmeren.mobrix.virtualassistant.ui

import StringLookup.StringLookup
import com.garmeren.mobrix.virtualassistant.common.analytics.VambEventsConfiguration

class InlineLinkClickHandler(
    private val eventsConfiguration: VambEventsConfiguration?,
    private val onLinkClicked: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(url: String) {
        eventsConfiguration?.let {
            it.eventTracker?.recordEvent(
                it.vambEvents.chatInlineLinkClicked.plusParams(
                    mapOf(StringLookup.lookup(72515) to url)
                )
            )
        }
        // Reached whether or not the event was recorded.
        onLinkClicked(url)
    }
}
