package com.garmeren.mobrix.digitalcommercemcp

import android.app.Application
import android.content.Intent
import android.util.Log
import com.melvalor.android.Campaign
import com.melvalor.android.CampaignHandler
import com.melvalor.android.ClientConfiguration
import com.melvalor.android.Context
import com.melvalor.android.Melvalor
import ypncmcas.t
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
 * Only campaigns accepted by a handler from setCampaignHandler enter activeCampaigns. Every
 * experience-id lookup below uses this list.
 */
public object DigitalCommerceMcp {
    private var activeCampaigns: List<Campaign> = emptyList()

    public fun initDcMcp(application: Application, config: DigitalCommerceMcpConfiguration) {
        val attributeKey = t.a(8693)
        Melvalor.initialize(application)
        val eg = Melvalor.getInstance()
        eg.reset()

        // With a null userId, no id is set after the reset.
        if(config.userId != null) {
            eg.setUserId(config.userId)
        }

        // Start and attribute writes share one try. Any failure is logged and rethrown as
        // McpInitFailedException, so callers see a single exception type.
        try {
            eg.start(
                ClientConfiguration.Builder()
                    .account(config.account)
                    .dataset(config.dataset)
                    .usePushNotifications(config.usePushNotifications)
                    .build())
            eg.setUserAttribute(attributeKey, t.a(8697))
            eg.setAccountAttribute(attributeKey, t.a(8698))
        } catch (e: Exception) {
            val excMessage = e.message
            val message = t.a(8699) + excMessage
            Log.e(t.a(8700), message, e)
            throw DigitalCommerceMcpExceptions.McpInitFailedException(e)
        }
    }

    public fun setUserMcp(userId: String?) {
        val eg = Melvalor.getInstance()
        eg.setUserId(userId)
    }

    public fun resetMcp() {
        val eg = Melvalor.getInstance()
        eg.reset()
    }

    public fun clearActiveCampaigns() {
        activeCampaigns = emptyList()
    }

    public fun processMcpIntent(intent: Intent) {
        val eg = Melvalor.getInstance()
        eg.processIntent(intent)
    }

    public fun sendCampaignClick(experienceId: String) {
        val eg = Melvalor.getInstance()
        val melvalorContext : Context? = eg.getGlobalContext()
        // Does nothing if the experience id has no active campaign or there is no global context.
        val campaign: Campaign? = activeCampaigns.firstOrNull { it.target == experienceId }
        if (campaign != null && melvalorContext != null) {
            melvalorContext.trackClickthrough(campaign)
        }
    }


    /**@param buttonId: Id of the button that is clicked.
     * @param experienceId: Experience ID of the campaign.
     */
    public fun sendButtonClick(experienceId: String, buttonId: String? = null) {
        val eg = Melvalor.getInstance()
        val melvalorContext : Context? = eg.getGlobalContext()
        val campaign: Campaign? = activeCampaigns.firstOrNull { it.target == experienceId }
        if (campaign != null) {
            // The action text is the prefix, the button identifier, the campaign name, a separator
            // and the experience name.
            val buttonIdentifier = if (buttonId != null) buttonId + t.a(8712) else t.a(8713)
            val buttonText = buttonIdentifier + campaign.campaignName + t.a(8714) + campaign.experienceName
            if (melvalorContext != null) {
                melvalorContext.trackAction(t.a(8715) + buttonText)
            }
        }
    }

    public fun sendBannerSwipe(experienceId: String) {
        val eg = Melvalor.getInstance()
        val melvalorContext : Context? = eg.getGlobalContext()
        val campaign: Campaign? = activeCampaigns.firstOrNull { it.target == experienceId }
        if (campaign != null && melvalorContext != null) {
            melvalorContext.trackAction(t.a(8708) + campaign.campaignName + t.a(8709) + campaign.experienceName)
        }
    }

    public fun sendCampaignDismiss(experienceId: String) {
        val eg = Melvalor.getInstance()
        val melvalorContext : Context? = eg.getGlobalContext()
        val campaign: Campaign? = activeCampaigns.firstOrNull { it.target == experienceId }
        if (campaign != null && melvalorContext != null) {
            melvalorContext.trackDismissal(campaign)
        }
    }

    public fun removeExperienceHandler(experienceId: String) {
        val eg = Melvalor.getInstance()
        val melvalorContext : Context? = eg.getGlobalContext()
        // The campaign is dropped from the list even when there is no context to unregister the
        // handler.
        activeCampaigns = activeCampaigns.filter { it.target != experienceId }
        if (melvalorContext != null) {
            melvalorContext.setCampaignHandler(null, experienceId)
        }
    }

    public fun removeCampaignHandler(contentZone: String) {
        val eg = Melvalor.getInstance()
        val melvalorContext : Context? = eg.getGlobalContext()
        val activeCampaignsCopy = mutableListOf<Campaign>()

        // Campaigns whose data field equals contentZone lose their handler and are dropped. The
        // others keep their order.
        activeCampaigns.forEach { campaign ->
            if (campaign.data.optString(t.a(8702)) == contentZone) {
                if (melvalorContext != null) {
                    melvalorContext.setCampaignHandler(null, campaign.target)
                }
            } else {
                activeCampaignsCopy.add(campaign)
            }
        }

        activeCampaigns = activeCampaignsCopy
    }

    public fun setCampaignHandler(experienceId: String) {
        val eg = Melvalor.getInstance()
        val melvalorContext : Context? = eg.getGlobalContext()
        val handler = CampaignHandler { campaign ->
            if (campaign.target == experienceId) {
                // An impression is tracked only the first time a campaign is received.
                // Control-group campaigns are tracked but never stored, so later clicks, swipes
                // and dismissals for them do nothing.
                if (!activeCampaigns.contains(campaign)) {
                    if (melvalorContext != null) {
                        melvalorContext.trackImpression(campaign)
                    }

                    if (!campaign.isControlGroup) {
                        // Replacing any entry with the same campaignId keeps at most one campaign
                        // per campaignId.
                        activeCampaigns = activeCampaigns
                            .filter { it.campaignId != campaign.campaignId }
                            .toMutableList()
                            .apply { add(campaign) }
                    }
                }
            }
        }
        // The handler is registered first, so it is in place when the action below is tracked.
        if (melvalorContext != null) {
            melvalorContext.setCampaignHandler(handler, experienceId)
        }
        if (melvalorContext != null) {
            melvalorContext.trackAction(t.a(8722))
        }
    }
}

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
    // Keyed on contentZone, so when the zone changes the handler of the old zone is removed and
    // the effect restarts for the new one.
    DisposableEffect(contentZone) {
        onDispose { DigitalCommerceMcp.removeCampaignHandler(contentZone) }
    }

    val eventTracker =
        object : EventTracker {
            override fun recordEvent(event: Event) {
                // Read once before the mapping, so every branch uses the same experience ID.
                val experienceId = getExperienceID(event)
                // Any other mapped value is ignored.
                when (toMcpEvent(event)) {
                    McpEvents.BANNER_APPEARED -> DigitalCommerceMcp.setCampaignHandler(experienceId)
                    McpEvents.BANNER_SELECTION -> DigitalCommerceMcp.sendCampaignClick(experienceId)
                    McpEvents.BUTTON_SELECTION -> {
                        val elementId = getElementID(event)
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
    // DigitalCommerce has no overlay or header option, so showOverlay and showHeader stop here.
    DigitalCommerce(
        digitalCommerceUseCase = dcuc,
        contentZone = contentZone,
        modifier = modifier,
        onUrlAction = callback,
        onTapAction = secondaryCallback,
        events = eventTrackerConfiguration,
        listState = state,
        canBeVisible = enabled,
        onBannersStateChange = onStateChange,
    )
}
