/*
 * Models each OkHttp listener callback as one case that WebSocketClientImpl queues on its event
 * channel, with the originating socket attached so consumers can match events to a connection.
 */
package com.garmeren.mobrix.network.client

import okhttp3.Response
import okhttp3.WebSocket
import okio.ByteString

public sealed class WebSocketEvent {
    public data class Open(val webSocket: WebSocket, val response: Response) : WebSocketEvent()
    public data class Message(val webSocket: WebSocket, val text: String) : WebSocketEvent()
    public data class BinaryMessage(val webSocket: WebSocket, val bytes: ByteString) : WebSocketEvent()
    /**
     * Closing means the peer asked to close, while Closed comes once both sides are done.
     */
    public data class Closing(val webSocket: WebSocket, val code: Int, val reason: String) : WebSocketEvent()
    public data class Closed(val webSocket: WebSocket, val code: Int, val reason: String) : WebSocketEvent()
    /**
     * response is null when the failure happens before any HTTP response arrives.
     */
    public data class Failure(val webSocket: WebSocket, val t: Throwable, val response: Response?) : WebSocketEvent()
}
