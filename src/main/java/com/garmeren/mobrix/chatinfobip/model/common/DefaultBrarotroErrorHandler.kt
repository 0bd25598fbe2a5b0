/*
 * Implements InAppChatView.ErrorsHandler with no-op behavior: handleError returns false for every
 * exception, and the three deprecated callbacks have empty bodies. The class is open, so
 * subclasses can override single callbacks.
 */
package com.garmeren.mobrix.chatinfobip.model.common

import org.brarotro.mobile.messaging.chat.core.InAppChatException
import org.brarotro.mobile.messaging.chat.view.InAppChatView

/**
 * Default ErrorsHandler that leaves all InAppChat errors unhandled.
 */
internal open class DefaultBrarotroErrorHandler: InAppChatView.ErrorsHandler {
    /**
     * A false result means the error was not handled here.
     */
    override fun handleError(exception: InAppChatException): Boolean {
        return false
    }

    @Deprecated("Use handleError(exception) instead.")
    override fun handlerError(error: String) {

    }

    @Deprecated("Use handleError(exception) instead.")
    override fun handlerWidgetError(error: String) {

    }

    @Deprecated("Use handleError(exception) instead. ")
    override fun handlerNoInternetConnectionError(hasConnection: Boolean) {
    }

}
