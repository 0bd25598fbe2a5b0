/*
 * Acknowledgement naming an event and its conversation; Gson maps the snake_case keys, and
 * eventType defaults to ACK when omitted.
 */
package com.garmeren.mobrix.virtualassistant.remote.domain

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class AckMessage(
    @SerializedName("event_id")
    val eventId: String,
    @SerializedName("conversation_id")
    val conversationId: String,
    @SerializedName("event_type")
    val eventType: EventType = EventType.ACK
)
