package com.garmeren.mobrix.chatinfobip.model.auth

/**
 * Receives the token asked for by [BrarotroJwtProvider], or the error that prevented it.
 */
interface BrarotroJwtCallback {
    fun onJwtReady(jwt: String)

    fun onJwtError(error: Throwable)
}
