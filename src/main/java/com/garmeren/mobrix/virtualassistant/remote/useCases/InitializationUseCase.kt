/*
 * Declares a suspending call that takes a Conversation and yields a Result holding a
 * ConversationResponse.
 */
package com.garmeren.mobrix.virtualassistant.remote.useCases

import com.garmeren.mobrix.virtualassistant.remote.domain.Conversation
import com.garmeren.mobrix.virtualassistant.remote.domain.ConversationResponse

interface InitializationUseCase {
    suspend fun init(conversation: Conversation): Result<ConversationResponse>
}
