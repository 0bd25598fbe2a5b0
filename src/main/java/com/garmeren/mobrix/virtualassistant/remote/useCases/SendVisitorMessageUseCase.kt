/*
 * Declares a suspending send of a VisitorMessage to a url the caller supplies, returning a Result
 * of VisitorMessageResponse.
 */
package com.garmeren.mobrix.virtualassistant.remote.useCases

import com.garmeren.mobrix.virtualassistant.remote.domain.VisitorMessage
import com.garmeren.mobrix.virtualassistant.remote.domain.VisitorMessageResponse

interface SendVisitorMessageUseCase {
    /**
     * The target url is passed per call rather than fixed in the implementation.
     */
    suspend fun sendVisitorMessage(url: String, visitorMessage: VisitorMessage): Result<VisitorMessageResponse>
}
