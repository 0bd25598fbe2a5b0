/*
 * Implements VARepository by forwarding each call, with the same arguments, to a
 * VARemoteDataSource, so the results and failures come straight from that source.
 */
package com.garmeren.mobrix.virtualassistant.remote.repo

import com.garmeren.mobrix.virtualassistant.remote.dataSources.VARemoteDataSource
import com.garmeren.mobrix.virtualassistant.remote.domain.Conversation
import com.garmeren.mobrix.virtualassistant.remote.domain.ConversationResponse
import com.garmeren.mobrix.virtualassistant.remote.domain.HistoryResponse
import com.garmeren.mobrix.virtualassistant.remote.domain.VisitorMessage
import com.garmeren.mobrix.virtualassistant.remote.domain.VisitorMessageResponse
import kotlin.Result

/**
 * Both the class and its constructor are internal, so code outside this module only reaches it
 * through the VARepository interface.
 */
internal class VARepositoryImpl internal constructor(
    private val dataSource: VARemoteDataSource
): VARepository {
    /**
     * Returns the data source's Result as is, with no mapping, retry or caching.
     */
    override suspend fun init(conversation: Conversation): Result<ConversationResponse> = dataSource.init(conversation)
    override suspend fun sendVisitorMessage(
        conversationId: String,
        visitorMessage: VisitorMessage
    ): Result<VisitorMessageResponse>  = dataSource.sendVisitorMessage(conversationId, visitorMessage)

    override suspend fun getConversationHistory(conversationId: String): Result<HistoryResponse> = dataSource.getConversationHistory(conversationId)
}
