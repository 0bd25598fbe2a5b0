/*
 * Declares three suspending calls for a remote assistant conversation: starting one from a
 * Conversation, then posting visitor messages to it and reading its history by conversation id.
 */
package com.garmeren.mobrix.virtualassistant.remote.repo

import com.garmeren.mobrix.virtualassistant.remote.domain.Conversation
import com.garmeren.mobrix.virtualassistant.remote.domain.ConversationResponse
import com.garmeren.mobrix.virtualassistant.remote.domain.HistoryResponse
import com.garmeren.mobrix.virtualassistant.remote.domain.VisitorMessage
import com.garmeren.mobrix.virtualassistant.remote.domain.VisitorMessageResponse
import kotlin.Result

/**
Public Api suspend methods which returns an object wrapped in [Result].
 */
interface VARepository {
    suspend fun init(
        conversation: Conversation,
    ): Result<ConversationResponse>
    /**
     * Targets an existing conversation by its id rather than by a Conversation object.
     */
    suspend fun sendVisitorMessage(
        conversationId: String,
        visitorMessage: VisitorMessage,
    ) : Result<VisitorMessageResponse>
    suspend fun getConversationHistory(
        conversationId: String
    ) : Result<HistoryResponse>
}
