package com.garmeren.mobrix.chatinfobip.model.common

/**
 * Lets the host of the chat view handle load errors itself instead of the default toast.
 */
interface ChatViewErrorHandler {
    fun handlerError(error: String)

    fun handlerWidgetError(error: String)

    fun handlerNoInternetConnectionError(autoRefreshWhenInternetRecovered: Boolean)
}
