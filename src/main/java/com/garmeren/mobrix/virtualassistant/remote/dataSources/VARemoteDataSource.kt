/*
 * Declares the three remote conversation calls. Each one suspends and reports failure inside the
 * returned Result instead of throwing.
 */
package com.garmeren.mobrix.virtualassistant.remote.dataSources

import com.garmeren.mobrix.virtualassistant.remote.domain.Conversation
import com.garmeren.mobrix.virtualassistant.remote.domain.ConversationResponse
import com.garmeren.mobrix.virtualassistant.remote.domain.HistoryResponse
import com.garmeren.mobrix.virtualassistant.remote.domain.VisitorMessage
import com.garmeren.mobrix.virtualassistant.remote.domain.VisitorMessageResponse

interface VARemoteDataSource {
    suspend fun init(conversation: Conversation): Result<ConversationResponse>
    /**
     * The implementation appends conversationId to the request endpoint to choose the
     * conversation.
     */
    suspend fun sendVisitorMessage(
        conversationId: String,
        visitorMessage: VisitorMessage
    ): Result<VisitorMessageResponse>

    suspend fun getConversationHistory(conversationId: String): Result<HistoryResponse>
}
