package com.garmeren.mobrix.network.client

import com.garmeren.mobrix.network.model.NetworkConfig
import com.garmeren.mobrix.network.model.SocketConfig
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.channels.Channel
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

/**
 * WebSocket client built on OkHttp that exposes socket events through a channel.
 *
 * @param okHttpProvider Supplies the [OkHttpClient] instances used for connections.
 */
public class WebSocketClientImpl(
    private val okHttpProvider: OkHttpProvider,
    private val networkConfig: NetworkConfig,
    private val socketConfig: SocketConfig,
) : WebSocketClient {

    /**
     * Replaced by resetClient, so it is read and written under the class lock.
     */
    private var client: OkHttpClient = okHttpProvider.get()

    /**
     * Channel to handle and expose all events in a unified way.
     */
    private val _events = Channel<WebSocketEvent>(Channel.UNLIMITED)

    /**
     * Exposes the event channel to the consumer.
     */
    override val events: Channel<WebSocketEvent>
        get() = _events

    /**
     * Stores the internal WebSocket instance to ensure thread-safety.
     */
    private val internalWebSocket = AtomicReference<WebSocket?>(null)

    /**
     * A mutable reference to the host URL for the WebSocket connection.
     */
    private var hostUrl: String = networkConfig.hostUrl

    /**
     * A mutable map of custom HTTP headers to be sent during the handshake.
     */
    private var socketHeaders: Map<String, String> = socketConfig.headers

    /**
     * The internal OkHttp WebSocketListener that forwards events of the current socket to the event channel.
     */
    private val listener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            // Callbacks from a socket that is no longer held are dropped, so events of a replaced,
            // disconnected or cancelled socket never reach the channel.
            if (!isCurrentSocket(webSocket)) return
            emitEvent(WebSocketEvent.Open(webSocket, response))
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            if (!isCurrentSocket(webSocket)) return
            emitEvent(WebSocketEvent.Message(webSocket, text))
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            if (!isCurrentSocket(webSocket)) return
            emitEvent(WebSocketEvent.BinaryMessage(webSocket, bytes))
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            if (!isCurrentSocket(webSocket)) return
            emitEvent(WebSocketEvent.Closing(webSocket, code, reason))
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            if (!isCurrentSocket(webSocket)) return
            emitEvent(WebSocketEvent.Closed(webSocket, code, reason))
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            if (!isCurrentSocket(webSocket)) return
            emitEvent(WebSocketEvent.Failure(webSocket, t, response))
        }
    }

    internal fun emitEvent(event: WebSocketEvent) {
        // The channel is unbounded, so trySend never blocks OkHttp's listener thread and events
        // are queued in the order the callbacks deliver them.
        _events.trySend(event)
    }

    /**
     * Checks if the provided [ws] instance is the currently active WebSocket.
     */
    internal fun isCurrentSocket(ws: WebSocket): Boolean = ws == internalWebSocket.get()

    /**
     * Returns the URL for the next connect, which may differ from the one the open socket used.
     */
    override val url: String get() = hostUrl

    override val headers: Map<String, String> get() = socketHeaders

    /**
     * Establishes the WebSocket connection if not already connected.
     */
    @Synchronized
    override fun connect() {
        // At most one socket is held; disconnect or cancel must clear it before a new connection,
        // including one to a host set by updateHost.
        if (internalWebSocket.get() != null) return
        val requestBuilder = Request.Builder()
            .url(hostUrl)
        socketHeaders.forEach { (key, value) -> requestBuilder.addHeader(key, value) }
        val request = requestBuilder.build()
        val socket = client.newWebSocket(request, listener)
        internalWebSocket.set(socket)
    }

    /**
     * Sends a text message over the WebSocket.
     */
    @Synchronized
    override fun sendString(message: String): Boolean = internalWebSocket.get()?.send(message) ?: false

    /**
     * Sends a binary message over the WebSocket.
     */
    @Synchronized
    override fun sendByteString(bytes: ByteString): Boolean =
        internalWebSocket.get()?.send(bytes) ?: false

    /**
     * Closes the WebSocket connection gracefully.
     */
    @Synchronized
    override fun disconnect(code: Int, reason: String) {
        // The reference is cleared before close, so the closing handshake's callbacks for this
        // socket fail isCurrentSocket and are not emitted.
        internalWebSocket.getAndSet(null)?.close(code, reason)
    }

    /**
     * Cancels the WebSocket connection immediately.
     */
    @Synchronized
    override fun cancel() {
        internalWebSocket.getAndSet(null)?.cancel()
    }

    /**
     * Updates the host URL and headers for the next connection.
     * Takes effect on the next connect call.
     * @param url The new WebSocket URL.
     * @param headers The new set of custom headers.
     */
    @Synchronized
    override fun updateHost(url: String, headers: Map<String, String>?) {
        // An open socket keeps the URL and headers it was opened with.
        hostUrl = url
        socketHeaders = headers.orEmpty()
    }

    /**
     * Cancels the current socket and recreates the internal [OkHttpClient] to refresh connections.
     */
    @Synchronized
    override fun resetClient() {
        // The socket is cancelled and the old client's pooled connections and queued calls are
        // dropped before the client is replaced, so nothing from it outlives the reset.
        internalWebSocket.getAndSet(null)?.cancel()
        client.connectionPool.evictAll()
        client.dispatcher.cancelAll()
        client = okHttpProvider.get()
    }
}
