/*
 * Holds a conversation's id, starting language, metadata and mirroring flag, serializable with
 * both Gson and kotlinx.serialization.
 */
package com.garmeren.mobrix.virtualassistant.remote.domain

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Gson reads the snake_case names; kotlinx.serialization uses property names, omits threadId
 * (decoded as null) and needs a contextual serializer for metadata.
 */
@Serializable
data class Conversation(
    val metadata: @Contextual Any? = null,
    @SerializedName("conversation_id")
    val conversationId: String? = null,
    @Transient
    val threadId: String? = null,
    @SerializedName("initial_language")
    val initialLanguage: String? = null,
    @SerializedName("mirror_to_brarotro")
    val mirrorToBrarotro: Boolean = false,
)
