/*
 * Declares a suspending lookup of a conversation's history by id, with the outcome wrapped in a
 * Result.
 */
package com.garmeren.mobrix.virtualassistant.remote.useCases

import com.garmeren.mobrix.virtualassistant.remote.domain.HistoryResponse

interface GetConversationHistoryUseCase {
    suspend fun getConversationHistory(conversationId: String): Result<HistoryResponse>
}
