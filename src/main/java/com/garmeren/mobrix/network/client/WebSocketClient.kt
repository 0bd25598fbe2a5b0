/*
 * Declares a web socket client that connects, sends text or bytes, closes or cancels, and reports
 * WebSocketEvent values through its events channel.
 */
package com.garmeren.mobrix.network.client

import kotlinx.coroutines.channels.Channel
import okio.ByteString

interface WebSocketClient {
    val events: Channel<WebSocketEvent>
    val url: String
    val headers: Map<String, String>
    fun connect()
    fun disconnect(code: Int, reason: String)
    fun cancel()
    fun sendString(message: String): Boolean
    fun sendByteString(bytes: ByteString): Boolean
    fun updateHost(url: String, headers: Map<String, String>?)
    fun resetClient()
}
