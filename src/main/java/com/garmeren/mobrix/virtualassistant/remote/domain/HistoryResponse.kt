/*
 * Decodes a conversation's history: its id, messages, optional after value and agent-handoff flag,
 * with snake_case keys mapped for both kotlinx serialization and Gson.
 */
package com.garmeren.mobrix.virtualassistant.remote.domain

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HistoryResponse(
    @SerialName("conversation_id")
    @SerializedName("conversation_id")
    val conversationId: String,
    val messages: List<VambMessage>,
    val after: String? = null,
    @SerialName("handed_to_agent")
    @SerializedName("handed_to_agent")
    val handedToAgent: Boolean?
)
