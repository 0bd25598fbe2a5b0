package com.garmeren.mobrix.digitalcommercemcp

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier

import com.garmeren.mobrix.analytics.common.RecordEventFailedException
import com.garmeren.mobrix.analytics.event.Event
import com.garmeren.mobrix.analytics.event.EventTracker
import com.garmeren.mobrix.digitalCommerceData.usecase.DigitalCommerceUseCase
import com.garmeren.mobrix.digitalcommerce.digitalcommerce.BannerActionsCallback
import com.garmeren.mobrix.digitalcommerce.digitalcommerce.BannersState
import com.garmeren.mobrix.digitalcommerce.digitalcommerce.DigitalCommerceEventsConfiguration
import com.garmeren.mobrix.digitalcommerce.digitalcommerce.DigitalCommerce
import com.garmeren.mobrix.digitalcommercemcp.McpEvents.Companion.getElementID
import com.garmeren.mobrix.digitalcommercemcp.McpEvents.Companion.getExperienceID
import com.garmeren.mobrix.digitalcommercemcp.McpEvents.Companion.toMcpEvent

/**
 * Wrapper for [DigitalCommerce] composable, that implements MCP functionality.
 * - It removes the MCP campaign handler of [contentZone] when the composable leaves the composition.
 * - It calls MCP callbacks for every required banner action. All the banner events are mapped to MCP events, and recorded through
 * both [configuration]'s [DigitalCommerceEventsConfiguration.eventTracker] (param passed to [DigitalCommerceMcp]) (if not null),
 * and the MCP events handler (located inside function implementation).
 * @param dcuc [DigitalCommerceUseCase]
 * @param contentZone Content zone the banners belong to
 * @param modifier [Modifier] default [Modifier]
 * @param callback [BannerActionsCallback] default `null`
 * @param secondaryCallback [BannerActionsCallback] default `null`
 * @param configuration [DigitalCommerceEventsConfiguration] default `null`
 * @param state The state object to be used to control or observe the list's state,
 *        default initialized with [androidx.compose.foundation.lazy.rememberLazyListState]
 * @param enabled Whether composable is enabled for showing banner, default `true`
 * @param showOverlay If `true`, show overlay, default `false`
 * @param showHeader If `true`, show header, default `false`
 * @param onStateChange Called every time banners state changes, default to an empty lambda
 */
@Composable
public fun DigitalCommerceMcp(
    dcuc: DigitalCommerceUseCase,
    contentZone: String,
    modifier: Modifier = Modifier,
    callback: BannerActionsCallback? = null,
    secondaryCallback: BannerActionsCallback? = null,
    configuration: DigitalCommerceEventsConfiguration? = null,
    state: LazyListState = rememberLazyListState(),
    enabled: Boolean = true,
    showOverlay: Boolean = false,
    showHeader: Boolean = false,
    onStateChange: (BannersState) -> Unit = {},
) {
    // Keyed on Unit, so the effect is not restarted when contentZone changes. The handler removed
    // on dispose is the one for the zone captured on first composition.
    DisposableEffect(Unit) {
        onDispose { DigitalCommerceMcp.removeCampaignHandler(contentZone) }
    }

    val eventTracker =
        object : EventTracker {
            override fun recordEvent(event: Event) {
                // Read once before the mapping, so every branch uses the same experience ID.
                val experienceId = event.getExperienceID()
                // Any other mapped value is ignored.
                when (event.toMcpEvent()) {
                    McpEvents.BANNER_APPEARED -> DigitalCommerceMcp.setCampaignHandler(experienceId)
                    McpEvents.BANNER_SELECTION -> DigitalCommerceMcp.sendCampaignClick(experienceId)
                    McpEvents.BUTTON_SELECTION -> {
                        val elementId = event.getElementID()
                        DigitalCommerceMcp.sendButtonClick(experienceId, elementId)
                    }

                    // The dismiss is sent while the experience handler is still registered, and
                    // the handler is removed only afterwards.
                    McpEvents.BANNER_DISMISSED -> {
                        DigitalCommerceMcp.sendCampaignDismiss(experienceId)
                        DigitalCommerceMcp.removeExperienceHandler(experienceId)
                    }

                    McpEvents.BANNER_DISAPPEARED -> DigitalCommerceMcp.removeExperienceHandler(experienceId)
                    McpEvents.BANNER_SWIPE -> DigitalCommerceMcp.sendBannerSwipe(experienceId)
                    else -> {}
                }
            }
        }
    // With no configuration, the default one carries only the MCP tracker.
    val eventTrackerConfiguration =
        configuration?.let {
            // copy keeps the caller's other settings and replaces only the tracker.
            it.copy(
                eventTracker = object : EventTracker {
                    @Throws(RecordEventFailedException::class)
                    override fun recordEvent(event: Event) {
                        // The caller's tracker runs first. If it throws
                        // RecordEventFailedException, the MCP tracker is skipped for that event.
                        it.eventTracker.recordEvent(event)
                        eventTracker.recordEvent(event)
                    }
                },
            )
        } ?: DigitalCommerceEventsConfiguration(eventTracker = eventTracker)

    // Banner events reach MCP only through the tracker in eventTrackerConfiguration, never through
    // the caller's configuration directly.
    DigitalCommerce(
        dcuc = dcuc,
        contentZone = contentZone,
        modifier = modifier,
        callback = callback,
        secondaryCallback = secondaryCallback,
        configuration = eventTrackerConfiguration,
        state = state,
        enabled = enabled,
        showOverlay = showOverlay,
        showHeader = showHeader,
        onStateChange = onStateChange,
    )
}
