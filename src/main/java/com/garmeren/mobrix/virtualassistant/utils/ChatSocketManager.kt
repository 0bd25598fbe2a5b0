/*
 * Keeps one chat WebSocket session per conversation. connect builds a VambWebSocketClient around
 * the shared socket client and routes its callbacks into a listener object, which acknowledges
 * agent messages, answers pings, and reports closes and failures to the ChatMessageListener. Each
 * time the socket opens, a coroutine loop sends a ping every pingPeriod seconds and arms one
 * pong-wait timer; if no pong cancels it within pongTimeout seconds, it counts a miss or forces a
 * reconnection. onDisconnectTimestamp lets a resumed connection report how long it was down.
 * disconnect stops the client and cancels both timers, and connect is ignored while a client
 * exists.
 */
package com.garmeren.mobrix.virtualassistant.utils

import com.garmeren.mobrix.network.client.WebSocketClient
import com.garmeren.mobrix.virtualassistant.common.analytics.VambEventsConfiguration
import com.garmeren.mobrix.virtualassistant.common.logs.VambLogsEventsConfiguration
import com.garmeren.mobrix.virtualassistant.common.logs.logD
import com.garmeren.mobrix.virtualassistant.common.logs.logE
import com.garmeren.mobrix.virtualassistant.common.remote.websocket.PingPongInterval
import com.garmeren.mobrix.virtualassistant.common.remote.websocket.WebSocketRetryConfig
import com.garmeren.mobrix.virtualassistant.remote.domain.AckMessage
import com.garmeren.mobrix.virtualassistant.remote.domain.AgentMessage
import com.garmeren.mobrix.virtualassistant.remote.domain.EventType
import com.garmeren.mobrix.virtualassistant.remote.domain.PingPong
import com.garmeren.mobrix.virtualassistant.voice.remote.websocket.VambSocketFailureReason
import com.garmeren.mobrix.virtualassistant.voice.remote.websocket.VambWebSocketClient
import com.garmeren.mobrix.virtualassistant.voice.remote.websocket.WebSocketClientListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

import okhttp3.Response
import okhttp3.WebSocket

import okio.ByteString

import ypncmcas.t

/**
 * socketClient is re-pointed at each new url, the retry config goes to each client built, and both
 * configurations are optional, so analytics and log calls are skipped when they are null.
 */
internal class ChatSocketManager(
    private val socketClient: WebSocketClient,
    private val messageListener: ChatMessageListener,
    private val webSocketRetryConfig: WebSocketRetryConfig,
    internal val pingPongInterval: PingPongInterval,
    private val eventsConfiguration: VambEventsConfiguration? = null,
    private val vambLogsEventsConfiguration: VambLogsEventsConfiguration? = null
) {

    /**
     * Sent back in every acknowledgement, and set by connect before the client starts; if it is
     * still null, a fixed fallback string is sent instead.
     */
    @Volatile
    private var conversationId: String? = null

    @Volatile
    internal var webSocketClient: VambWebSocketClient? = null

    /**
     * Consecutive missed pongs tolerated before a forced reconnection. With 2, pingFailure goes 0
     * to 1, then 1 to 2, and the third timeout in a row (2 >= 2) reconnects and resets it to 0.
     */
    internal val reconnectPingAttempts = 2
    /**
     * Start of the current outage; null while no outage is being timed.
     */
    private var onDisconnectTimestamp: Long? = null

    @Volatile
    internal var pingFailure: Int = 0

    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    private var pingWaitJob: Job? = null
    internal var pongWaitJob: Job? = null
    private val mutex = Mutex()

    private val webSocketClientListener = object : WebSocketClientListener {
        override fun onReconnecting() {
            // Keeps the first timestamp across repeated reconnect attempts, so the resumed event
            // measures the whole outage rather than the last retry.
            onDisconnectTimestamp = onDisconnectTimestamp ?: System.currentTimeMillis()
        }

        override fun onMessage(webSocket: WebSocket, message: String) {
            if(message.isEmpty()) {
                return
            }
            try {
                // Reads one string field of the top-level JSON object to choose a branch before
                // any full decoding; a payload that is not an object throws and lands in the catch
                // below.
                when (json.parseToJsonElement(message).jsonObject[t.a(12626)]?.jsonPrimitive?.content) {
                    EventType.AGENT_MESSAGE.serializedName -> {
                        val agentMessage = json.decodeFromString<AgentMessage>(message)
                        val ackMessage = AckMessage(agentMessage.eventId, conversationId ?: t.a(12627))
                        // The ack goes out before the listener sees the message, so it is sent
                        // even if the listener throws; that throw is caught below.
                        webSocket.send(json.encodeToString(ackMessage))
                        messageListener.onMessageReceived(agentMessage)
                    }

                    EventType.PING.serializedName -> {
                        val pong = PingPong(EventType.PONG)
                        webSocket.send(json.encodeToString(pong))
                    }

                    EventType.PONG.serializedName -> {
                        onPongReceived()
                    }

                    else -> {
                        vambLogsEventsConfiguration?.logE(t.a(12628), t.a(12629))
                    }
                }
            } catch (e: Throwable) {
                // Any parse, send or listener error is swallowed here, so a bad frame does not
                // propagate out of this callback.
                e.printStackTrace()
            }
        }

        override fun onBinaryMessage(webSocket: WebSocket, bytes: ByteString) {
        }

        override fun onOpen(webSocket: WebSocket, response: Response) {
            // Runs on every open, including reconnects, and replaces any previous ping loop.
            sendPeriodicPing()
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            // disconnect below clears this value again, so a later onReconnected finds it null.
            onDisconnectTimestamp = System.currentTimeMillis()
            messageListener.onClosed(code)
            disconnect()
        }

        override fun onFailure(reason: VambSocketFailureReason, response: Response?) {
            eventsConfiguration?.eventTracker?.recordEvent(
                eventsConfiguration.vambEvents.errorSocketConnectionLost.plusParams(
                    mapOf(
                        t.a(12622) to reason.message,
                        t.a(12623) to (response?.code ?: 0)
                    )
                )
            )
            // Tears the client down on every failure. Only the three retry-exhausted reasons reach
            // the listener, reported as close code 1014.
            disconnect()
            when (reason) {
                VambSocketFailureReason.RETRY_KEEP_TRYING_TIME_EXCEEDED,
                VambSocketFailureReason.RETRY_COUNT_REACHED,
                VambSocketFailureReason.SURRENDER_COUNT_REACHED -> {
                    messageListener.onClosed(1014)
                }

                else -> {
                    // do nothing
                }
            }
        }

        override fun onReconnected() {
            // Reports a resume only if an outage was recorded. For example, an outage starting at
            // 10000 ms and resuming at 13500 ms reports 3500.
            onDisconnectTimestamp?.let {
                eventsConfiguration?.eventTracker?.recordEvent(
                    eventsConfiguration.vambEvents.errorSocketConnectionResumed.plusParam(
                        t.a(12632) to System.currentTimeMillis().minus(it)
                    )
                )
            }
            onDisconnectTimestamp = null
        }
    }

    /**
     * Does nothing while a client exists, so a second call with another url or convId is ignored
     * until disconnect. The host is updated before the client is built from it.
     */
    fun connect(url: String, headers: Map<String, String>, convId: String) =
        run {
            synchronized(this) {
                if (webSocketClient == null) {
                    conversationId=convId
                    socketClient.updateHost(url, headers)
                    webSocketClient = VambWebSocketClient(socketClient, webSocketClientListener, webSocketRetryConfig, vambLogsEventsConfiguration)
                    webSocketClient?.start()
                }
            }
        }

    /**
     * Also called from onClosed and onFailure. With no client, it only cancels and nulls fields
     * that may already be null.
     */
    fun disconnect() = synchronized(this) {
        webSocketClient?.stop()
        webSocketClient=null
        pingWaitJob?.cancel()
        pingWaitJob = null
        pongWaitJob?.cancel()
        pongWaitJob = null
        onDisconnectTimestamp = null
    }

    internal fun sendPeriodicPing() {
        pingWaitJob?.cancel()
        pongWaitJob?.cancel()
        pongWaitJob = null
        // Intervals are in seconds; a pingPeriod of 30 waits 30000 ms between pings. The loop ends
        // at the first tick that finds the client absent or not connected, and the next onOpen
        // starts a new one.
        pingWaitJob = coroutineScope.launch {
            while (true) {
                delay(pingPongInterval.pingPeriod * 1000L)
                if (webSocketClient?.getConnectStatus() == true) {
                    sendPing()
                    setupPongWaitJob()
                } else {
                    break
                }
            }
        }
    }

    private fun setupPongWaitJob() {
        coroutineScope.launch {
            // Shares the mutex with onPongReceived. A ping sent while a timer is pending leaves
            // that timer running instead of starting another.
            mutex.withLock {
                if (pongWaitJob == null) {
                    pongWaitJob = coroutineScope.launch {
                        delay(pingPongInterval.pongTimeout * 1000L)
                        // pongWaitJob is null here if a pong or disconnect cleared it during the
                        // delay.
                        if (isActive && pongWaitJob != null) {
                            if (webSocketClient?.getConnectStatus() == false || pingFailure >= reconnectPingAttempts) {
                                vambLogsEventsConfiguration?.logD(t.a(5232), t.a(5233))
                                pingFailure = 0
                                webSocketClient?.forceReconnection()
                            } else {
                                pingFailure += 1
                                vambLogsEventsConfiguration?.logD(t.a(5236), "${t.a(5234)}$pingFailure${t.a(5235)}")
                            }
                            // Clears the timer after either outcome, so the next ping can arm a
                            // fresh one.
                            onPongReceived()
                        }
                    }
                }
            }
        }
    }

    /**
     * Cancels and clears the pending pong timer under the mutex. It runs in a new coroutine, so
     * callers on socket callback threads do not wait for the lock.
     */
    fun onPongReceived() {
        coroutineScope.launch {
            mutex.withLock {
                pongWaitJob?.cancel()
                pongWaitJob = null
            }
        }
    }

    private fun sendPing() {
        // Uses the same PingPong shape that answers server pings, differing only in event type.
        val pong = PingPong(EventType.PING)
        val payload = json.encodeToString(pong)
        webSocketClient?.sendMessage(payload)
        vambLogsEventsConfiguration?.logD(t.a(27344), t.a(27345))
    }

    companion object {
        init {
            // Initializes the string lookup for this class
            t.a(ChatSocketManager::class.java, 2577)
        }
    }
}
