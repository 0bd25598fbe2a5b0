package com.garmeren.mobrix.virtualassistant.voice.remote.websocket

import okhttp3.Response
import okhttp3.WebSocket
import okio.ByteString

/**
 * Socket events that [VambWebSocketClient] hands on, including its own reconnect progress and the
 * reason it gave up.
 */
interface WebSocketClientListener {
    fun onOpen(webSocket: WebSocket, response: Response)

    fun onMessage(webSocket: WebSocket, message: String)

    fun onBinaryMessage(webSocket: WebSocket, bytes: ByteString)

    fun onClosing(webSocket: WebSocket, code: Int, reason: String)

    fun onClosed(webSocket: WebSocket, code: Int, reason: String)

    fun onFailure(reason: VambSocketFailureReason, response: Response?)

    fun onReconnecting()

    fun onReconnected()
}
