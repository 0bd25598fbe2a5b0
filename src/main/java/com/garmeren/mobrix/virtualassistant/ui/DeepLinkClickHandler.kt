/*
 * Handles a tapped deep link in three steps: the view model is told the link was opened manually,
 * a chatDeeplinkClicked event carrying the URI is recorded, and the URI is passed to
 * onDeepLinkClicked.
 */
package com.garmeren.mobrix.virtualassistant.ui

import StringLookup.StringLookup
import com.garmeren.mobrix.virtualassistant.common.analytics.VambEventsConfiguration

class DeepLinkClickHandler(
    private val viewModel: VirtualAssistantViewModel,
    private val eventsConfiguration: VambEventsConfiguration?,
    private val onDeepLinkClicked: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(uri: String) {
        viewModel.onDeepLinkOpenedManually(uri)
        // Tracking is skipped when the configuration or tracker is null, but the other two steps
        // still run.
        eventsConfiguration?.let {
            it.eventTracker?.recordEvent(
                it.vambEvents.chatDeeplinkClicked.plusParams(
                    mapOf(StringLookup.lookup(47919) to uri)
                )
            )
        }
        onDeepLinkClicked(uri)
    }
}
