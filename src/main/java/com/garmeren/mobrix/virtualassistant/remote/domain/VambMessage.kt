/*
 * Models one conversation message for JSON, readable by both kotlinx.serialization and Gson, with
 * each snake_case key mapped by a matching annotation pair.
 */
package com.garmeren.mobrix.virtualassistant.remote.domain

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id, timestamp, sender and plainText lack defaults, so kotlinx.serialization rejects input
 * missing them; other absent keys decode as null, conversationClosed as FALSE. Keep both
 * annotations identical when renaming.
 */
@Serializable
data class VambMessage(
    val id: String,
    val timestamp: String,
    val sender: SenderType,
    @SerialName("plain_text")
    @SerializedName("plain_text")
    val plainText: String,
    @SerialName("rich_text")
    @SerializedName("rich_text")
    val richText: String? = null,
    @SerialName("ssml_text")
    @SerializedName("ssml_text")
    val ssmlText: String? = null,
    @SerialName("schema_version")
    @SerializedName("schema_version")
    val schemaVersion: String? = null,
    @SerialName("sender_info")
    @SerializedName("sender_info")
    val senderInfo: SenderInfo? = null,
    val buttons: List<Button>? = null,
    val deeplink: Deeplink? = null,
    val widget: Widget? = null,
    @SerialName("expects_answer")
    @SerializedName("expects_answer")
    val expectsAnswer: Boolean? = null,
    @SerialName("conversation_closed")
    @SerializedName("conversation_closed")
    val conversationClosed: ConversationCloseReason = ConversationCloseReason.FALSE
)
