package com.garmeren.mobrix.virtualassistant.brarotro

import com.garmeren.mobrix.chatinfobip.helpers.ChatLocalization
import com.garmeren.mobrix.virtualassistant.VirtualAssistantLocalizer

/**
 * This data class aggregates the Virtual Assistant and the Brarotro chat localizations.
 */
public data class VirtualAssistantBrarotroLocalizer(
    val virtualAssistantLocalizer: VirtualAssistantLocalizer = VirtualAssistantLocalizer(),
    val brarotroLocalization: ChatLocalization = ChatLocalization()
)
