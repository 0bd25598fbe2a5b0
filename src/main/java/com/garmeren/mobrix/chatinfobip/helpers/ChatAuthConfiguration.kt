/*
 * Connects the app's BrarotroJwtProvider to the in-app chat widget: setJWTProvider sets an adapter
 * on the InAppChat instance whose provideJwt passes each token request to jwtProvider and relays
 * its ready or error result back to the chat callback.
 */
package com.garmeren.mobrix.chatinfobip.helpers

import android.app.Application
import com.garmeren.mobrix.chatinfobip.model.auth.BrarotroJwtCallback
import com.garmeren.mobrix.chatinfobip.model.auth.BrarotroJwtProvider
import org.brarotro.mobile.messaging.chat.InAppChat
import org.brarotro.mobile.messaging.chat.core.JwtProvider

object ChatAuthConfiguration {

    fun setJWTProvider(application: Application, jwtProvider: BrarotroJwtProvider) {
        InAppChat.getInstance(application).widgetJwtProvider = object : JwtProvider {
            override fun provideJwt(callback: JwtProvider.JwtCallback) {
                // A new callback object is made for each request, so each result goes to the chat
                // callback of that request.
                jwtProvider.provideJwt(object : BrarotroJwtCallback {
                    override fun onJwtReady(jwt: String) = callback.onJwtReady(jwt)
                    override fun onJwtError(error: Throwable) = callback.onJwtError(error)
                })
            }
        }
    }
}
