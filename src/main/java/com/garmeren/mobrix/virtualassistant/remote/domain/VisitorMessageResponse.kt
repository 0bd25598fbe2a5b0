/*
 * Parsed reply to a visitor message; it carries the conversation id, and the event id defaults to
 * null when absent.
 */
package com.garmeren.mobrix.virtualassistant.remote.domain

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class VisitorMessageResponse(
    @SerializedName("conversation_id") val conversationId: String,
    @SerializedName("event_id") val eventId: String? = null
)
