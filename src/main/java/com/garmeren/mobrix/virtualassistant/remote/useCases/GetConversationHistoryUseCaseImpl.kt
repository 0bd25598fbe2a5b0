/*
 * Implements the history contract by handing each call straight to the repository supplied at
 * construction.
 */
package com.garmeren.mobrix.virtualassistant.remote.useCases

import com.garmeren.mobrix.virtualassistant.remote.domain.HistoryResponse
import com.garmeren.mobrix.virtualassistant.remote.repo.VARepository

class GetConversationHistoryUseCaseImpl(
    private val repository: VARepository
): GetConversationHistoryUseCase {
    override suspend fun getConversationHistory(conversationId: String): Result<HistoryResponse> {
        // The repository's Result, success or failure, is returned unchanged; nothing is caught,
        // retried or transformed here.
        return repository.getConversationHistory(conversationId)
    }
}
