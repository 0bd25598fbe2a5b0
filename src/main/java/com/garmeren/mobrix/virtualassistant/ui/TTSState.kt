package com.garmeren.mobrix.virtualassistant.ui

/**
 * State of the text-to-speech reply: connecting, fetching, receiving and received audio.
 */
sealed class TTSState {
    data object None : TTSState()
    data object Connecting : TTSState()
    data object FetchingAudio : TTSState()
    data object AudioReceiving : TTSState()
    data object AudioReceived : TTSState()
}
