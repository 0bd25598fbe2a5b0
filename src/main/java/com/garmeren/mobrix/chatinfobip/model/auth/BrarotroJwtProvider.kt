package com.garmeren.mobrix.chatinfobip.model.auth

/**
 * The app's source of the chat widget's JWT; asked again on each widget request.
 */
fun interface BrarotroJwtProvider {
    fun provideJwt(callback: BrarotroJwtCallback)
}
