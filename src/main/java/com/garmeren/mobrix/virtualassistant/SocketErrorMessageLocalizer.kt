/*
 * Holds the messages for socket connection errors, general socket errors and disconnection errors,
 * each a Localizer that defaults to a string resource and can be replaced per field.
 */
package com.garmeren.mobrix.virtualassistant

import com.garmeren.mobrix.design.util.Localizer

data class SocketErrorMessageLocalizer(
    val socketConnectionErrorMessage: Localizer = Localizer.Res(R.string.mobrix_virtualassistant_socket_connection_error_message),
    val socketErrorMessage: Localizer = Localizer.Res(R.string.mobrix_virtualassistant_socket_error_message),
    val socketDisconnectionErrorMessage: Localizer = Localizer.Res(R.string.mobrix_virtualassistant_socket_disconnection_error_message)
)
