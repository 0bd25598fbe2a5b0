/*
 * Reacts to auto-open deep link UI events by recording a deep link click event with the URL as a
 * parameter, then handing the URL to the click callback.
 */
package com.garmeren.mobrix.virtualassistant.ui

import com.garmeren.mobrix.virtualassistant.common.analytics.VambEventsConfiguration

import ypncmcas.t

internal class AutoOpenDeepLinkHandler(
    private val eventsConfiguration: VambEventsConfiguration?,
    private val onDeepLinkClicked: (url: String) -> Unit,
) {
    suspend operator fun invoke(event: VirtualAssistantViewModel.VirtualAssistantUiEvent) {
        when (event) {
            is VirtualAssistantViewModel.VirtualAssistantUiEvent.AutoOpenDeepLink -> {
                eventsConfiguration?.eventTracker?.recordEvent(
                    eventsConfiguration.vambEvents.chatDeeplinkClicked.plusParams(
                        mapOf(t.a(26024) to event.url),
                    ),
                )
                // Runs even when there is no configuration or tracker.
                onDeepLinkClicked(event.url)
            }
        }
    }
}
