package com.garmeren.mobrix.virtualassistant.ui

/**
 * State of the speech-to-text session: from connecting, through partial and final transcripts, to
 * waiting for the chat's reply and listening again.
 */
sealed class STTState {
    data object None : STTState()
    data object Connecting : STTState()
    data object AudioConnected : STTState()
    data class STTProcessingResult(val sttText: String) : STTState()
    data class STTProcessedResult(val sttText: String) : STTState()
    data object WaitingChatResponse : STTState()
    data object StartListeningAgain : STTState()
}
