/*
 * Streams speech audio and control messages to a server through a VambWebSocketClient and turns
 * the server's JSON replies into STTEvents for the listener. Outgoing messages that fail to send
 * are held in pendingMessages; flushPendingAudioChunks sends them in order when the socket opens
 * or reconnects and when a new chunk finds the buffer empty. isFlushing keeps one flush at a time.
 * On each open or reconnect the socket listener sends keep-alive and then audio-connect, measures
 * how long the connection was lost for analytics, and clears the buffer on server errors, on final
 * results and on failure. Keep-alive and connect messages are dropped while no client exists,
 * whereas audio chunks stay queued.
 */
package com.garmeren.mobrix.virtualassistant.voice.stt

import kotlinx.serialization.json.Json
import StringLookup.StringLookup
import com.garmeren.mobrix.network.client.WebSocketClient
import com.garmeren.mobrix.virtualassistant.common.analytics.VambEventsConfiguration
import com.garmeren.mobrix.virtualassistant.common.logs.VambLogsEventsConfiguration
import com.garmeren.mobrix.virtualassistant.common.logs.logD
import com.garmeren.mobrix.virtualassistant.common.logs.logE
import com.garmeren.mobrix.virtualassistant.common.remote.websocket.WebSocketRetryConfig
import com.garmeren.mobrix.virtualassistant.voice.remote.domain.voiceEvents.client.AudioConnectEvent
import com.garmeren.mobrix.virtualassistant.voice.remote.domain.voiceEvents.client.AudioDataEvent
import com.garmeren.mobrix.virtualassistant.voice.remote.domain.voiceEvents.client.AudioEndEvent
import com.garmeren.mobrix.virtualassistant.voice.remote.domain.voiceEvents.client.KeepAliveEvent
import com.garmeren.mobrix.virtualassistant.voice.remote.domain.voiceEvents.server.AudioConnectedEvent
import com.garmeren.mobrix.virtualassistant.voice.remote.domain.voiceEvents.server.AudioErrorEvent
import com.garmeren.mobrix.virtualassistant.voice.remote.domain.voiceEvents.server.AudioProcessedEvent
import com.garmeren.mobrix.virtualassistant.voice.remote.domain.voiceEvents.server.AudioProcessingEvent
import com.garmeren.mobrix.virtualassistant.voice.remote.websocket.VambSocketFailureReason
import com.garmeren.mobrix.virtualassistant.voice.remote.websocket.VambWebSocketClient
import com.garmeren.mobrix.virtualassistant.voice.remote.websocket.WebSocketClientListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.Response
import okhttp3.WebSocket
import okio.ByteString
import ypncmcas.t

private val TAG: String? = null

// Fills the fields of this file from the string table when the class is loaded
private val fieldsLoaded = StringLookup.loadFields(object {}.javaClass.enclosingClass, 2639)

// Global JSON configuration for serialization/deserialization
private val json = Json {
    // Server fields that the event classes do not declare are skipped instead of failing the
    // decode.
    ignoreUnknownKeys = true
    isLenient = true
    // The outgoing events are built with no arguments, so without this their default-valued
    // properties would be left out of the JSON.
    encodeDefaults = true
}

/**
 * url and headers only seed clientUrl and clientHeaders; updateConnection replaces them later.
 */
internal class STTSocketManager(
    private val socketClient: WebSocketClient,
    private val listener: STTEventListener,
    private val webSocketRetryConfig: WebSocketRetryConfig,
    url: String,
    headers: Map<String, String>,
    private val eventsConfiguration: VambEventsConfiguration? = null,
    private val vambLogsEventsConfiguration: VambLogsEventsConfiguration? = null,
) {

    /**
     * Start of the current outage. onClosed and the first onReconnecting set it, onReconnected
     * uses it to record the outage length and clears it, and disconnect clears it as well.
     */
    private var onDisconnectTimestamp: Long? = null

    /**
     * Read from socket callback threads and caller threads; it is null before connect and after
     * disconnect.
     */
    @Volatile
    private var sttSocketClient: VambWebSocketClient? = null
    /**
     * Kept so that a connect after disconnect builds the client with the latest values from
     * updateConnection.
     */
    private var clientUrl: String = url
    private var clientHeaders: Map<String, String> = headers

    // Flush control state
    private val pendingMessages = ArrayList<String>()

    /**
     * True while a flush owns the first batch. It and pendingMessages are only changed inside
     * synchronized(this) on this manager.
     */
    @Volatile
    private var isFlushing = false

    /**
     * Runs only the delayed second batch of a flush.
     */
    private val flushScope = CoroutineScope(Dispatchers.IO)

    private val sttSocketClientListener = object : WebSocketClientListener {

        // Keep-alive and audio-connect go out before any buffered audio; if either send fails it
        // joins the end of the buffer and leaves in this flush.
        override fun onOpen(
            webSocket: WebSocket,
            response: Response,
        ) {
            vambLogsEventsConfiguration.logD(
                t.a(64525),
                "${t.a(64524)}$response",
            )
            initSTTSocket()
            // Flush any pending audio chunks when connection is established
            flushPendingAudioChunks()
        }

        // Reads only the type field first, then decodes the whole message again as the matching
        // class. A missing type is ignored. A reply that is not an object, a type that is not a
        // primitive, or a failed decode throws, and the catch below logs it and drops the message.
        override fun onMessage(
            webSocket: WebSocket,
            message: String,
        ) {
            try {
                val jsonEvent = json.parseToJsonElement(message)
                val eventTypeString =
                    jsonEvent.jsonObject[t.a(64510)]?.jsonPrimitive?.content ?: return

                when (eventTypeString) {
                    t.a(64513) -> {
                        val processingEvent = json.decodeFromString<AudioProcessingEvent>(message)
                        listener.onSTTEvent(STTEvent.AudioProcessing(processingEvent))
                    }

                    // The buffer is cleared before decoding, so queued messages are discarded even
                    // if the decode then fails.
                    t.a(64519) -> {
                        cleanPendingBuffers()
                        val processedEvent = json.decodeFromString<AudioProcessedEvent>(message)
                        listener.onSTTEvent(STTEvent.AudioProcessed(processedEvent))
                    }

                    // This server error type is reported as DisconnectionError, and the other
                    // error type below as SocketError.
                    t.a(64516) -> {
                        val errorEvent = json.decodeFromString<AudioErrorEvent>(message)
                        vambLogsEventsConfiguration.logE(
                            t.a(64517),
                            "${t.a(64507)}$errorEvent",
                        )
                        cleanPendingBuffers()
                        listener.onSTTEvent(STTEvent.Error(STTError.DisconnectionError))
                    }

                    t.a(64518) -> {
                        val connectedEvent = json.decodeFromString<AudioConnectedEvent>(message)
                        listener.onSTTEvent(STTEvent.AudioConnected(connectedEvent))
                    }

                    t.a(64512) -> {
                        // Close event needs no handling
                    }

                    t.a(64514) -> {
                        val socketError = json.decodeFromString<AudioErrorEvent>(message)
                        vambLogsEventsConfiguration.logE(
                            t.a(64515),
                            "${t.a(64506)}$socketError",
                        )
                        cleanPendingBuffers()
                        listener.onSTTEvent(STTEvent.Error(STTError.SocketError))
                    }

                    else -> {
                        // Unknown event type - ignore
                    }
                }
            } catch (e: Exception) {
                vambLogsEventsConfiguration.logE(
                    t.a(64521),
                    "${t.a(64520)}$message",
                    e,
                )
            }
        }

        override fun onClosing(
            webSocket: WebSocket,
            code: Int,
            reason: String,
        ) {
            // 1008 is policy violation in the WebSocket standard. Other closing codes raise no STT
            // event here.
            if (code == 1008) {
                listener.onSTTEvent(STTEvent.Error(STTError.ConnectionError))
            }
        }

        override fun onClosed(
            webSocket: WebSocket,
            code: Int,
            reason: String,
        ) {
            // Overwritten on every close, unlike onReconnecting, which keeps an earlier value.
            onDisconnectTimestamp = System.currentTimeMillis()
        }

        override fun onBinaryMessage(
            webSocket: WebSocket,
            bytes: ByteString,
        ) {
        }

        // VambWebSocketClient passes a null response, so the recorded code is 0 in that pairing;
        // the reason's message text goes into the event.
        override fun onFailure(reason: VambSocketFailureReason, response: Response?) {
            listener.onSTTEvent(STTEvent.Error(STTError.ConnectionError))
            cleanPendingBuffers()
            eventsConfiguration?.let { configuration ->
                configuration.eventTracker?.recordEvent(
                    event = configuration.vambEvents.errorVoiceConnectionLost.plusParams(
                        mapOf(
                            t.a(64504) to reason.message,
                            t.a(64505) to (response?.code ?: 0)
                        )
                    )
                )
            }
        }

        // Keeps any earlier timestamp, so repeated attempts do not shorten the measured outage.
        override fun onReconnecting() {
            onDisconnectTimestamp = onDisconnectTimestamp ?: System.currentTimeMillis()
        }

        // The outage length is recorded only when a timestamp and an events configuration both
        // exist. After that it repeats the onOpen handshake and flush.
        override fun onReconnected() {
            onDisconnectTimestamp?.let { disconnectTimestamp ->
                eventsConfiguration?.let { configuration ->
                    configuration.eventTracker?.recordEvent(
                        event = configuration.vambEvents.errorVoiceConnectionResumed.plusParam(
                            t.a(64526) to System.currentTimeMillis() - disconnectTimestamp
                        )
                    )
                }
            }
            onDisconnectTimestamp = null
            initSTTSocket()
            // Flush any pending audio chunks when socket reconnects
            flushPendingAudioChunks()
        }

        private fun initSTTSocket() {
            sendKeepAliveEvent()
            sendAudioConnectEvent()
        }
    }

    /**
     * Builds the client once, using the stored host. Later calls reuse it, and start does nothing
     * while it is already connected.
     */
    fun connect() {
        vambLogsEventsConfiguration?.logD(t.a(98101), "${t.a(98100)}$sttSocketClient")

        if (sttSocketClient == null) {
            socketClient.updateHost(url = clientUrl, headers = clientHeaders)

            sttSocketClient = VambWebSocketClient(
                client = socketClient,
                clientListener = sttSocketClientListener,
                webSocketRetryConfig = webSocketRetryConfig,
                vambLogsEventsConfiguration = vambLogsEventsConfiguration
            )
        }

        sttSocketClient?.start()
    }

    /**
     * stop works asynchronously, so the reference is dropped before the old client has finished
     * closing.
     */
    fun disconnect() {
        vambLogsEventsConfiguration.logD(t.a(98103), "${t.a(98102)}$sttSocketClient")
        sttSocketClient?.stop()
        sttSocketClient = null
        onDisconnectTimestamp = null
    }

    /**
     * Uses the same monitor as the buffer. It stores the values for a future connect and forwards
     * them to a live client, which restarts only if it is connected.
     */
    fun updateConnection(
        url: String,
        headers: Map<String, String>,
    ) {
        synchronized(this) {
            clientUrl = url
            clientHeaders = headers

            sttSocketClient?.updateConnection(url, headers)
        }
    }

    /**
     * A failed send (false) appends the message to the end of pendingMessages, so it leaves after
     * any audio that is already waiting.
     */
    fun sendAudioConnectEvent() {
        val audioConnectEvent = AudioConnectEvent()
        val jsonMessage =
            json.encodeToString(AudioConnectEvent.serializer(), audioConnectEvent)
        // Nothing is queued while there is no socket client
        val isSent = sttSocketClient?.sendMessage(jsonMessage)
        if (isSent == true) {
            // success
            vambLogsEventsConfiguration.logD(
                tag = t.a(98104),
                message = t.a(98105),
            )
        } else if (isSent == false) {
            // fail
            synchronized(this) {
                pendingMessages.add(jsonMessage)
            }
        }
    }

    /**
     * Queued the same way as sendAudioConnectEvent.
     */
    fun sendKeepAliveEvent() {
        val keepAliveEvent = KeepAliveEvent()
        val jsonMessage =
            json.encodeToString(KeepAliveEvent.serializer(), keepAliveEvent)
        // Nothing is queued while there is no socket client
        val isSent = sttSocketClient?.sendMessage(jsonMessage)
        if (isSent == true) {
            // success
            vambLogsEventsConfiguration.logD(
                tag = t.a(98113),
                message = t.a(98114),
            )
        } else if (isSent == false) {
            // fail
            synchronized(this) {
                pendingMessages.add(jsonMessage)
            }
        }
    }

    /**
     * Send audio chunk data with flush control to prevent order mix in socket communication
     */
    fun sendAudioDataEvent(chunkBase64: String) {
        // Each chunk is appended to the buffer. A flush starts only when this chunk is the sole
        // entry. Example: if two chunks remain from a failed send, a third makes the size 3 and
        // returns, and all three wait for a flush from onOpen or onReconnected.
        val audioDataEvent = AudioDataEvent(chunk = chunkBase64)
        val jsonMessage = json.encodeToString(AudioDataEvent.serializer(), audioDataEvent)

        // Check if we need to flush pending chunks first
        synchronized(this) {
            if (isFlushing) {
                // If flush is ongoing, add to pending buffer
                pendingMessages.add(jsonMessage)
                vambLogsEventsConfiguration?.logD(
                    tag = t.a(98107),
                    message = t.a(98108),
                )
                return
            }

            // Add current chunk to pending buffer
            pendingMessages.add(jsonMessage)

            // A concurrent caller that finds this chunk queued leaves it to this flush rather than
            // flushing too; the flush itself sets isFlushing.
            if (pendingMessages.size == 1) {
                // Simple case: only this one chunk, start flushing immediately
            } else {
                // Multiple chunks in buffer - buffer them
                vambLogsEventsConfiguration?.logD(
                    tag = t.a(98109),
                    message = t.a(98110),
                )
                return
            }
        }

        // Only reached when buffer was empty (simple case) - start immediate flush
        try {
            // Runs on the caller's thread, so sending the first batch blocks this call.
            flushPendingAudioChunks()
        } catch (e: Exception) {
            synchronized(this) { isFlushing = false }
            vambLogsEventsConfiguration?.logD(
                tag = t.a(98111),
                message = "${t.a(98112)}${e.message}",
            )
        }
    }

    /**
     * Bypasses pendingMessages and ignores the send result, so this message is neither queued nor
     * retried.
     */
    fun sendDisconnectEvent() {
        val audioEndEvent = AudioEndEvent()
        val jsonMessage = json.encodeToString(AudioEndEvent.serializer(), audioEndEvent)
        sttSocketClient?.sendMessage(jsonMessage)
    }

    /**
     * Flush all pending audio chunks to socket; chunks arriving meanwhile are sent after a 200ms delay
     */
    internal fun flushPendingAudioChunks() {
        // Checking and setting the flag in one synchronized block lets only one caller past.
        synchronized(this) {
            if (pendingMessages.isEmpty() || isFlushing) return
            // Mark as flushing immediately to prevent concurrent calls
            isFlushing = true
        }

        try {
            // Copy current pending chunks to flush
            val chunksToFlush = synchronized(this) {
                // Taking a copy and clearing the buffer lets new chunks collect in the empty
                // buffer while this batch is sent.
                val chunks = ArrayList(pendingMessages)
                pendingMessages.clear()
                chunks
            }

            // cleanPendingBuffers may have emptied the buffer between the two synchronized blocks.
            if (chunksToFlush.isEmpty()) {
                return
            }

            // Send first batch immediately
            sendPendingMessages(chunksToFlush)

            // Check for new messages that arrived during flush
            // (more recent than the copied chunksToFlush)
            val newChunksToFlush = synchronized(this) { ArrayList(pendingMessages) }

            // This holds chunks that arrived during the send and any that sendPendingMessages put
            // back after a failure; they are retried once after 200 ms. isFlushing is cleared in
            // finally before then, so another flush may start within that wait.
            if (newChunksToFlush.isNotEmpty()) {
                // Schedule second batch after delay
                flushScope.launch {
                    delay(200)
                    // Inside the coroutine, this refers to the scope, so the manager is named
                    // explicitly to lock the same monitor as everywhere else.
                    val latestChunks = synchronized(this@STTSocketManager) {
                        // Copying and clearing right before the send keeps the copied chunks from
                        // also going out through a later flush.
                        val chunks = ArrayList(pendingMessages)
                        pendingMessages.clear()
                        chunks
                    }
                    sendPendingMessages(latestChunks, isRetry = true)
                }
            }
        } finally {
            // Mark flushing as complete
            synchronized(this) { isFlushing = false }
        }
    }

    /**
     * Send a list of pending messages with error handling
     */
    private fun sendPendingMessages(messages: List<String>, isRetry: Boolean = false) {
        // Stops at the first failed or throwing send and puts that message and all later ones back
        // in order. Example: if message 3 of 5 fails, messages 3 to 5 are appended after anything
        // queued in the meantime.
        messages.forEachIndexed { index, message ->
            try {
                if (sttSocketClient?.sendMessage(message) == true) {
                    if (isRetry) {
                        vambLogsEventsConfiguration?.logD(
                            tag = t.a(98096),
                            message = t.a(98097),
                        )
                    } else {
                        vambLogsEventsConfiguration?.logD(
                            tag = t.a(98098),
                            message = t.a(98099),
                        )
                    }
                } else {
                    // Socket send failed - store failed chunks for later retry
                    synchronized(this) {
                        val failedChunks = messages.subList(index, messages.size)
                        pendingMessages.addAll(failedChunks)
                    }
                    return
                }
            } catch (e: Exception) {
                // Any other error - store failed chunks for later retry
                synchronized(this) {
                    val failedChunks = messages.subList(index, messages.size)
                    pendingMessages.addAll(failedChunks)
                }
                return
            }
        }
    }

    /**
     * Clean up pending buffers and stop any ongoing flushing operations
     */
    internal fun cleanPendingBuffers() {
        // A flush already under way still sends the list it has copied; only what is queued is
        // dropped.
        synchronized(this) {
            pendingMessages.clear()
            isFlushing = false
        }
    }
}
