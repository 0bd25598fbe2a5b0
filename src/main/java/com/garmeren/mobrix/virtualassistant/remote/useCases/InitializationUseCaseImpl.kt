/*
 * Implements the initialization contract as a thin pass-through to the repository supplied at
 * construction.
 */
package com.garmeren.mobrix.virtualassistant.remote.useCases

import com.garmeren.mobrix.virtualassistant.remote.domain.Conversation
import com.garmeren.mobrix.virtualassistant.remote.domain.ConversationResponse
import com.garmeren.mobrix.virtualassistant.remote.repo.VARepository

class InitializationUseCaseImpl(
    private val repository: VARepository
) : InitializationUseCase {
    override suspend fun init(conversation: Conversation): Result<ConversationResponse> {
        // Delegates directly, so the Result comes from the repository as is; this method adds no
        // dispatcher switch, validation or error handling of its own.
        return repository.init(conversation)
    }
}
