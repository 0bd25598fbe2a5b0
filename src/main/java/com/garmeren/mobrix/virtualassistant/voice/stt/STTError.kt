package com.garmeren.mobrix.virtualassistant.voice.stt

/**
 * Sealed class representing possible errors that can occur during STT operations.
 *
 * Error variants:
 * - ConnectionError: connection failure
 * - DisconnectionError: disconnection failure
 * - SocketError: socket-related errors
 */
sealed class STTError {
    /**
     * Data objects carry no detail; each is a singleton whose toString is its name.
     */
    data object ConnectionError : STTError()
    data object DisconnectionError : STTError()
    data object SocketError : STTError()
}
