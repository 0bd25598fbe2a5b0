package com.garmeren.mobrix.virtualassistant

import com.garmeren.mobrix.network.client.WebSocketClient

/**
 * @property sttSocketClient the WebSocket client to be used for communication with STT
 * @property sttWssUrl the url to send messages through the sttSocketClient
 * @property ttsSocketClient the WebSocket client to be used for communication with TTS
 * @property ttsWssUrl the url to send messages through the ttsSocketClient
 * @property enabled this determines whether voice session is enabled or not (false by default)
 * @property delayAfterEnd 0 is set by default, this is the delay
 *                         between STT final message and activating mic again
 * @property eventErrorThreshold is the error count threshold to detect a failure and show UI fallback error for streaming
 * */
data class VoiceDependencies(
    val sttSocketClient: WebSocketClient,
    val ttsSocketClient: WebSocketClient,
    val sttWssUrl: String,
    val ttsWssUrl: String,
    val enabled: Boolean = false,
    val delayAfterEnd: Long = 0,
    val eventErrorThreshold: Int = 5,
)
