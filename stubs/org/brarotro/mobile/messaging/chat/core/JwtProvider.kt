// STAND-IN (outside code): missing SDK class, written from its callers (com.garmeren.mobrix.chatinfobip and the chat SDK files). The chat widget server is not reached: threads and messages are kept on the device.
package org.brarotro.mobile.messaging.chat.core

/** Supplies the JSON web token the widget authenticates with. */
interface JwtProvider {
    interface JwtCallback {
        fun onJwtReady(jwt: String)
        fun onJwtError(error: Throwable)
    }

    fun provideJwt(callback: JwtCallback)
}
