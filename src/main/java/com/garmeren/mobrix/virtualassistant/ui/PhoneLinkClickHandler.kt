/*
 * Records chatInlineLinkClicked with the tapped phone number as a parameter, then passes the
 * number to onPhoneClicked. Phone taps share the inline-link event rather than having their own.
 */
package com.garmeren.mobrix.virtualassistant.ui

import StringLookup.StringLookup
import com.garmeren.mobrix.virtualassistant.common.analytics.VambEventsConfiguration

class PhoneLinkClickHandler(
    private val eventsConfiguration: VambEventsConfiguration?,
    private val onPhoneClicked: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(phone: String) {
        eventsConfiguration?.let {
            it.eventTracker?.recordEvent(
                it.vambEvents.chatInlineLinkClicked.plusParams(
                    mapOf(StringLookup.lookup(103854) to phone)
                )
            )
        }
        // Runs even when tracking is skipped.
        onPhoneClicked(phone)
    }
}
