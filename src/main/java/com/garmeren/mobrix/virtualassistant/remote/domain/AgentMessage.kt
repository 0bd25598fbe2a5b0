/*
 * Describes one agent event carrying a conversation's messages, and maps the same snake_case JSON
 * keys for both kotlinx.serialization and Gson.
 */
package com.garmeren.mobrix.virtualassistant.remote.domain

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each renamed field needs matching keys in both annotations; when kotlinx decoding finds no key,
 * timestamp becomes null and handedToAgent false.
 */
@Serializable
data class AgentMessage(
    @SerialName("event_type")
    @SerializedName("event_type")
    val eventType: EventType,
    @SerialName("event_id")
    @SerializedName("event_id")
    val eventId: String,
    @SerialName("conversation_id")
    @SerializedName("conversation_id")
    val conversationId: String,
    val messages: List<VambMessage>,
    val timestamp: String? = null,
    @SerialName("handed_to_agent")
    @SerializedName("handed_to_agent")
    val handedToAgent: Boolean? = false
)
