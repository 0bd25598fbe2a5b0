package com.garmeren.mobrix.virtualassistant.remote.domain

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents a response from the backend containing a conversation ID and an upsert action
 *
 * @property conversationId The conversation ID for the chat and video conversation
 * @property upsertAction The upsert action type of the conversation
 * @property handedToAgent Whether the conversation is handed to a human agent
 */
@Serializable
data class ConversationResponse(
  @SerialName("conversation_id") @SerializedName("conversation_id") val conversationId: String,
  @SerialName("upsert_action") @SerializedName("upsert_action") val upsertAction: UpsertActionType,
  @SerialName("handed_to_agent") @SerializedName("handed_to_agent") val handedToAgent: Boolean? = false,
)
