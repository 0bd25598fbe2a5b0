/*
 * Gathers what the virtual assistant takes from its host: functions that yield the orchestrator,
 * voice and conversation objects each time they are invoked, string callbacks for link, email,
 * phone, deep-link and conversation-start events, and optional extras.
 */
package com.garmeren.mobrix.virtualassistant

import com.garmeren.mobrix.virtualassistant.common.remote.websocket.WebSocketRetryConfig
import com.garmeren.mobrix.virtualassistant.qr.QrActions
import com.garmeren.mobrix.virtualassistant.remote.domain.Conversation
import com.garmeren.mobrix.virtualassistant.remote.useCases.UpdateVoiceServiceUseCase

/**
 * The URL, email and phone callbacks have no default, so every caller must pass them, while each
 * omitted retry config or conversation dependencies gets a fresh default instance.
 */
data class VirtualAssistantDependencies(
    val coDependencies: () -> ConversationOrchestratorDependencies,
    val voiceDependencies: () -> VoiceDependencies,
    val conversation: () -> Conversation,
    val webSocketRetryConfig: WebSocketRetryConfig = WebSocketRetryConfig(),
    val onDeepLinkClicked: (String) -> Unit,
    val onLinkClicked: (String) -> Unit,
    val onEmailClicked: (String) -> Unit,
    val onPhoneClicked: (String) -> Unit,
    val onConversationInit: (String) -> Unit,
    val onLearnMore: (() -> Unit)? = null,
    val qrActions: QrActions,
    val conversationDependencies: ConversationDependencies = ConversationDependencies(),
    val updateVoiceUseCase: UpdateVoiceServiceUseCase? = null,
    val brarotroDependencies: BrarotroDependencies? = null,
    val onBrarotroThreadInit: ((String) -> Unit)? = null,
)
