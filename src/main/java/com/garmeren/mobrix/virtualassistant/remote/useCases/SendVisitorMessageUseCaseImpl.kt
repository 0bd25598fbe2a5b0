/*
 * Implements the send contract by forwarding the url and message to the repository supplied at
 * construction, without checking either.
 */
package com.garmeren.mobrix.virtualassistant.remote.useCases

import com.garmeren.mobrix.virtualassistant.remote.domain.VisitorMessage
import com.garmeren.mobrix.virtualassistant.remote.domain.VisitorMessageResponse
import com.garmeren.mobrix.virtualassistant.remote.repo.VARepository

class SendVisitorMessageUseCaseImpl(
    private val repository: VARepository
) : SendVisitorMessageUseCase {

    override suspend fun sendVisitorMessage(url: String, visitorMessage: VisitorMessage): Result<VisitorMessageResponse> {
        // Both arguments reach the repository untouched, so an empty or malformed url is passed on
        // as given, and its Result comes back unchanged.
        return repository.sendVisitorMessage(url, visitorMessage)
    }
}
