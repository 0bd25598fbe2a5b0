/*
 * Wraps the offer details screen so that its analytics events also drive DigitalCommerceMcp. A
 * local tracker maps each event to an McpEvents value and registers, removes or reports handlers
 * keyed by experience id. A caller-supplied configuration is copied with a tracker that calls the
 * caller's tracker first and then the MCP one; without one, a new configuration holds only the MCP
 * tracker. On dispose, the handler for offerDetailsId is removed.
 */
package com.garmeren.mobrix.digitalcommercemcp

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import com.garmeren.mobrix.analytics.event.Event
import com.garmeren.mobrix.analytics.event.EventTracker
import com.garmeren.mobrix.digitalCommerceData.usecase.DigitalCommerceUseCase
import com.garmeren.mobrix.digitalcommerce.digitalcommerce.BannerActionsCallback
import com.garmeren.mobrix.digitalcommerce.digitalcommerce.DigitalCommerceEventsConfiguration
import com.garmeren.mobrix.digitalcommerce.offerdetails.DigitalCommerceOfferDetailsScreen
import com.garmeren.mobrix.digitalcommerce.offerdetails.OfferDetailsScreenLocalization
import com.garmeren.mobrix.digitalcommerce.offerdetails.OfferState

@Composable
fun DigitalCommerceOfferDetailsScreenMcp(
   dcuc: DigitalCommerceUseCase,
   accountId: String,
   offerDetailsId: String,
   modifier: Modifier = Modifier,
   bannerActionsCallback: BannerActionsCallback? = null,
   eventsConfiguration: DigitalCommerceEventsConfiguration? = null,
   localization: OfferDetailsScreenLocalization = OfferDetailsScreenLocalization(),
   isSkeletonRequired: Boolean = false,
   onOfferStatusChange: (OfferState) -> Unit = {},
   getCurrentSession: () -> Unit = {}
) {
   // Keyed on offerDetailsId, so dispose runs when the screen leaves composition and also before
   // the effect restarts for a new id, removing the old id's handler.
   DisposableEffect(offerDetailsId) {
      onDispose {
         DigitalCommerceMcp.removeExperienceHandler(offerDetailsId)
      }
   }
   val mcpEventTracker = object : EventTracker {
      override fun recordEvent(event: Event) {
         // Runs before the event kind is known, so every event reaching this tracker must carry
         // the experience id as a String or getExperienceID throws; the element id may be null.
         val experienceId = McpEvents.getExperienceID(event)
         val elementId = McpEvents.getElementID(event)
         // Banner kinds fall to else; names McpEvents does not list throw inside toMcpEvent
         // instead.
         when (McpEvents.toMcpEvent(event)) {
            McpEvents.OFFER_APPEARED -> DigitalCommerceMcp.setCampaignHandler(experienceId)
            McpEvents.OFFER_DISAPPEARED -> DigitalCommerceMcp.removeExperienceHandler(experienceId)
            McpEvents.BUTTON_SELECTION -> DigitalCommerceMcp.sendButtonClick(experienceId, elementId)
            else -> Unit //do nothing
         }
      }
   }
   val eventsConfigurationEffective: DigitalCommerceEventsConfiguration = if (eventsConfiguration != null) {
      eventsConfiguration.copy(eventTracker = object : EventTracker {
         override fun recordEvent(event: Event) {
            // Caller's tracker runs first, so if it throws, the MCP handling for that event is
            // skipped.
            eventsConfiguration.eventTracker.recordEvent(event)
            mcpEventTracker.recordEvent(event)
         }
      })
   } else {
      DigitalCommerceEventsConfiguration(eventTracker = mcpEventTracker)
   }
   DigitalCommerceOfferDetailsScreen(
      dcuc,
      accountId,
      offerDetailsId,
      modifier,
      bannerActionsCallback,
      eventsConfigurationEffective,
      localization,
      isSkeletonRequired,
      onOfferStatusChange,
      getCurrentSession
   )
}
