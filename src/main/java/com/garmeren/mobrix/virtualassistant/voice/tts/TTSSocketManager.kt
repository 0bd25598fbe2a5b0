/*
 * Streams text-to-speech requests over a websocket: a list of SSML strings is queued, the head is
 * sent as a synthesize event, binary audio chunks are buffered, and a completion message either
 * emits the gathered audio or sends the next queued item. Websocket lifecycle callbacks are turned
 * into TTSEvent values for the listener, the length of an outage is timed for analytics, and the
 * head of the queue is resent on open or reconnect. The queue, both audio buffers and the retry
 * counter are shared state, mostly read and changed under the manager's monitor. Callers use
 * connect or sendTextSynthesizeEvent; disconnect drops the client, so the next connect builds a
 * new one.
 */
package com.garmeren.mobrix.virtualassistant.voice.tts

import android.util.Log

import com.garmeren.mobrix.network.client.WebSocketClient
import com.garmeren.mobrix.virtualassistant.common.analytics.VambEventsConfiguration
import com.garmeren.mobrix.virtualassistant.common.logs.VambLogsEventsConfiguration
import com.garmeren.mobrix.virtualassistant.common.logs.logD
import com.garmeren.mobrix.virtualassistant.common.logs.logE
import com.garmeren.mobrix.virtualassistant.common.remote.websocket.WebSocketRetryConfig
import com.garmeren.mobrix.virtualassistant.voice.remote.domain.voiceEvents.client.AudioEndEvent
import com.garmeren.mobrix.virtualassistant.voice.remote.domain.voiceEvents.client.KeepAliveEvent
import com.garmeren.mobrix.virtualassistant.voice.remote.domain.voiceEvents.client.SynthesizedAudioEvent
import com.garmeren.mobrix.virtualassistant.voice.remote.domain.voiceEvents.client.TextSynthesizeEvent
import com.garmeren.mobrix.virtualassistant.voice.remote.domain.voiceEvents.server.AudioErrorEvent
import com.garmeren.mobrix.virtualassistant.voice.remote.websocket.VambSocketFailureReason
import com.garmeren.mobrix.virtualassistant.voice.remote.websocket.VambWebSocketClient
import com.garmeren.mobrix.virtualassistant.voice.remote.websocket.WebSocketClientListener

import java.net.HttpURLConnection.HTTP_GATEWAY_TIMEOUT

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

import okhttp3.Response
import okhttp3.WebSocket

import okio.Buffer
import okio.ByteString

import strings.StringLookup

/**
 * Shared parser: unknown keys are ignored, so extra server fields don't break decoding, and
 * encodeDefaults writes default-valued event fields into outgoing JSON.
 */
private val json = Json {
    ignoreUnknownKeys = true
    isLenient = true
    encodeDefaults = true
}

class TTSSocketManager(
    private val socketClient: WebSocketClient,
    private val listener: TTSEventListener,
    private val webSocketRetryConfig: WebSocketRetryConfig,
    url: String? = null,
    headers: Map<String, String>? = null,
    private val eventsConfiguration: VambEventsConfiguration? = null,
    private val vambLogsEventsConfiguration: VambLogsEventsConfiguration? = null
) {
    /**
     * Socket callbacks read this while connect and disconnect replace it; disconnect sets it to
     * null, so the next connect creates a fresh client.
     */
    @Volatile
    private var ttsWebSocketClient: VambWebSocketClient? = null
    /**
     * Set on close or on the first reconnect attempt, and cleared on reconnect or disconnect; it
     * is used to time the outage.
     */
    private var onDisconnectTimestamp: Long? = null

    /**
     * Kept so that a client created later by connect uses the host last given to updateConnection.
     */
    private var clientUrl: String? = url
    private var clientHeaders: Map<String, String>? = headers

    /**
     * Each text frame is routed by the string value under a looked-up key; parse or decode
     * failures are logged and swallowed, so a bad frame never throws into the socket thread.
     */
    private val ttsWebSocketClientListener = object : WebSocketClientListener {
        override fun onMessage(webSocket: WebSocket, message: String) {
            try {
                val jsonObject = json.parseToJsonElement(message).jsonObject
                when (jsonObject[StringLookup.get(82990)]?.jsonPrimitive?.content) {
                    StringLookup.get(82991) -> {
                        val event: KeepAliveEvent = json.decodeFromString(message)
                        listener.onTTSEvent(TTSEvent.KeepAlive(event))

                    }
                    StringLookup.get(82993) -> {
                        // A null result means audio for an intermediate item was stored and the
                        // next item was sent, so nothing is passed to the listener yet.
                        val event = handleAudioProcessed() ?: return
                        listener.onTTSEvent(event)
                    }
                    StringLookup.get(82992) -> {
                        val event: AudioErrorEvent = json.decodeFromString(message)
                        listener.onTTSEvent(TTSEvent.Error(event))
                    }
                    else -> {
                        Log.w(
                            StringLookup.get(82986), StringLookup.get(82987) +
                                    jsonObject[StringLookup.get(82990)]?.jsonPrimitive?.content
                        )
                    }
                }
            } catch (e: Exception) {
                vambLogsEventsConfiguration?.logE(
                    StringLookup.get(82986),
                    "${StringLookup.get(82994)}$message", e
                )
            }
        }

        // Each binary frame is appended to tempMessage until a completion message moves it into
        // voiceMessage; AudioReceiving is sent once per chunk.
        override fun onBinaryMessage(webSocket: WebSocket, bytes: ByteString) {
            vambLogsEventsConfiguration?.logD(StringLookup.get(82965), "${StringLookup.get(82966)}$bytes")
            synchronized(this) {
                tempMessage.write(bytes)
            }
            listener.onTTSEvent(TTSEvent.AudioReceiving)
        }

        override fun onOpen(webSocket: WebSocket, response: Response) {
            vambLogsEventsConfiguration?.logD(StringLookup.get(82998), "${StringLookup.get(82997)}$response")
            // Sends the queue head, if any, so text queued before the socket opened goes out once
            // it is up.
            checkForRemainsSsml()
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            vambLogsEventsConfiguration?.logD(
                StringLookup.get(82976),
                "${StringLookup.get(82974)}$code${StringLookup.get(82975)}$reason"
            )
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            vambLogsEventsConfiguration?.logD(
                StringLookup.get(82971),
                "${StringLookup.get(82969)}$code${StringLookup.get(82970)}$reason"
            )
            // Taken on close so that a later reconnect can report how long the link was down.
            onDisconnectTimestamp = System.currentTimeMillis()
            listener.onTTSEvent(TTSEvent.Disconnected)
        }

        override fun onFailure(reason: VambSocketFailureReason, response: Response?) {
            vambLogsEventsConfiguration?.logD(
                StringLookup.get(82978),
                "${StringLookup.get(82979)}${reason.message}${StringLookup.get(82980)}$response"
            )

            // Records the reason with the HTTP code, using 0 when there is no response.
            eventsConfiguration?.eventTracker?.recordEvent(
                eventsConfiguration.vambEvents.errorVoiceConnectionLost.plusParams(
                    mapOf(
                        StringLookup.get(82981) to reason.message,
                        StringLookup.get(82982) to (response?.code ?: 0)
                    )
                )
            )

            // Holding the manager lock keeps the disconnect, the retry decision and the reconnect
            // from interleaving with sendTextSynthesizeEvent.
            synchronized(this@TTSSocketManager) {
                disconnect()
                vambLogsEventsConfiguration?.logD(
                    StringLookup.get(82983),
                    StringLookup.get(82984)
                )
                // Gateway timeout while text is still pending only counts as a retry
                if (response?.code == HTTP_GATEWAY_TIMEOUT && remainsSsml.isNotEmpty()) {
                    // Each retry connects a new client; once the counter reaches 5,
                    // checkForRemainsSsml drops the head item instead of sending it again.
                    retryCounter++
                    connect()
                } else {
                    // Any other failure, or a timeout with nothing pending, reaches the listener
                    // as an Error carrying the HTTP code, or 0.
                    listener.onTTSEvent(
                        TTSEvent.Error(
                            AudioErrorEvent(
                                eventSource = StringLookup.get(82985),
                                errorCode = response?.code ?: 0
                            )
                        )
                    )
                }
            }
        }

        override fun onReconnecting() {
            // The Elvis keeps the earliest timestamp across repeated attempts, so the measured
            // outage starts at the first one.
            onDisconnectTimestamp = onDisconnectTimestamp ?: System.currentTimeMillis()
            listener.onTTSEvent(TTSEvent.Connecting)
        }

        override fun onReconnected() {
            vambLogsEventsConfiguration?.logD(StringLookup.get(82999), StringLookup.get(83000))
            // Reported only if a disconnect time was recorded; for example, closed at 1000 ms and
            // reconnected at 4500 ms gives 3500.
            onDisconnectTimestamp?.let { timestamp ->
                eventsConfiguration?.eventTracker?.recordEvent(
                    eventsConfiguration.vambEvents
                        .errorVoiceConnectionResumed.plusParam(
                            StringLookup.get(83001) to System.currentTimeMillis() - timestamp
                        )
                )
            }
            // Cleared so the next outage is measured from scratch.
            onDisconnectTimestamp = null
            checkForRemainsSsml()
        }
    }

    /**
     * voiceMessage holds audio of completed items; tempMessage holds chunks of the item now in
     * progress.
     */
    private var voiceMessage = Buffer()
    private var tempMessage = Buffer()

    /**
     * The head is the item being synthesized; it is removed only once its audio completes or its
     * retries run out.
     */
    private var remainsSsml = mutableListOf<String>()
    private var retryCounter = 0

    /**
     * Builds a client only when none exists, and updates the socketClient host only when both url
     * and headers are non-null; start is called and Connecting is emitted on every call, even for
     * an existing client.
     */
    fun connect(): Unit = synchronized(this) {
        if (ttsWebSocketClient == null) {
            if (clientUrl != null || clientHeaders != null) {
                clientUrl?.let { url ->
                    clientHeaders?.let { headers ->
                        socketClient.updateHost(url, headers)
                    }
                }
            }
            ttsWebSocketClient = VambWebSocketClient(
                socketClient,
                clientListener = ttsWebSocketClientListener,
                webSocketRetryConfig = webSocketRetryConfig,
                vambLogsEventsConfiguration = vambLogsEventsConfiguration
            )
        }
        ttsWebSocketClient?.start()
        listener.onTTSEvent(TTSEvent.Connecting)
    }

    /**
     * Not synchronized itself; in this class onFailure calls it under the lock. Stopping and
     * nulling the client forces the next connect to build a new VambWebSocketClient.
     */
    fun disconnect() {
        vambLogsEventsConfiguration?.logD(StringLookup.get(15), StringLookup.get(16))
        ttsWebSocketClient?.stop()
        ttsWebSocketClient = null
        onDisconnectTimestamp = null
    }

    /**
     * Stores the values for clients built later and forwards them to the current client, if there
     * is one.
     */
    fun updateConnection(url: String, headers: Map<String, String>) = synchronized(this) {
        clientUrl = url
        clientHeaders = headers
        ttsWebSocketClient?.updateConnection(url, headers)
    }

    /**
     * An empty list returns early and leaves any earlier queue in place; otherwise the queue is
     * replaced. A connect status of true or null sends at once, while false or no client connects
     * first and onOpen sends.
     */
    fun sendTextSynthesizeEvent(ssmLMessages: List<String>): Unit = synchronized(this) {
        retryCounter = 0
        if (ssmLMessages.isEmpty()) {
            return
        }
        remainsSsml = ssmLMessages.toMutableList()
        if (ttsWebSocketClient != null) {
            if (ttsWebSocketClient?.getConnectStatus() != false) {
                checkForRemainsSsml()
            } else {
                connect()
            }
        } else {
            connect()
        }
    }

    /**
     * Does nothing when no client exists.
     */
    fun sendKeepAliveEvent() {
        val keepAliveEvent = KeepAliveEvent()
        val event = json.encodeToString(keepAliveEvent)
        ttsWebSocketClient?.sendMessage(event)
    }

    /**
     * Resets retries and sends an end event; the queue and the buffers are left untouched.
     */
    fun sendDisconnectEvent() {
        retryCounter = 0
        val disconnectEvent = AudioEndEvent()
        val event = json.encodeToString(disconnectEvent)
        ttsWebSocketClient?.sendMessage(event)
    }


    /**
     * Example: with three items queued and chunks received for the first, the bytes move to
     * voiceMessage, the head is dropped, the second is sent and null is returned; when the last
     * item finishes, all accumulated audio is emitted as one SynthesizeAudioReceived.
     */
    internal fun handleAudioProcessed(): TTSEvent? = synchronized(this) {
        var event: TTSEvent? = null
        if (tempMessage.size > 0L) {
            if (remainsSsml.size == 1) {
                // writeAll drains tempMessage, and readByteString then empties voiceMessage.
                voiceMessage.writeAll(tempMessage)
                tempMessage.clear()
                event =
                    TTSEvent.SynthesizeAudioReceived(SynthesizedAudioEvent(voiceMessage.readByteString()))
                removeSavedVoice()
                voiceMessage.clear()
            } else {
                // If bytes arrive while the queue is empty, they stay in voiceMessage and no event
                // is produced.
                voiceMessage.writeAll(tempMessage)
                if (remainsSsml.size > 1) {
                    removeSavedVoice()
                    checkForRemainsSsml()
                }
            }
        } else {
            // No bytes arrived for this item, so an Error is returned instead of empty audio. With
            // more items pending, the head is dropped and the next is sent, keeping earlier audio;
            // otherwise both buffers are reset.
            tempMessage.clear()
            event = TTSEvent.Error(AudioErrorEvent(eventSource = StringLookup.get(17), errorCode = 0))
            if (remainsSsml.size > 1) {
                removeSavedVoice()
                checkForRemainsSsml()
            } else {
                voiceMessage.clear()
            }
        }
        return event
    }

    /**
     * Sends the head without removing it, since removal happens on completion; when retries reach
     * 5 or the queue is empty, the head is dropped and the counter reset. Connected is emitted in
     * both cases.
     */
    internal fun checkForRemainsSsml() = synchronized(this) {
        if (retryCounter < 5 && remainsSsml.isNotEmpty()) {
            val sendEvent = TextSynthesizeEvent(ssml = remainsSsml.first())
            val event = json.encodeToString(sendEvent)
            ttsWebSocketClient?.sendMessage(event)
            eventsConfiguration?.eventTracker?.recordEvent(
                eventsConfiguration.vambEvents.voiceTtsStarted
            )
        } else {
            retryCounter = 0
            removeSavedVoice()
        }
        listener.onTTSEvent(TTSEvent.Connected)
    }

    /**
     * Calling this on an empty queue does nothing.
     */
    private fun removeSavedVoice() = synchronized(this) {
        if (remainsSsml.size > 0) {
            remainsSsml.removeAt(0)
        }
    }
}
