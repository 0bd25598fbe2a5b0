/*
 * Wraps a WebSocketClient so that its event channel is forwarded to a WebSocketClientListener and
 * lost connections are reopened with exponential backoff. start launches a coroutine that reads
 * client.events and dispatches each event type; abnormal closes, and failures while open or
 * reconnecting, call reconnect. reconnect first makes up to retryCount delayed attempts. When
 * retryKeepTryingMs is nonzero it then keeps retrying in a loop until retrySurrenderCount attempts
 * or that time budget is used up, and finally reports a VambSocketFailureReason. Flags, counters
 * and job handles are shared state guarded by one Mutex; methods ending in Locked expect it to be
 * held already.
 */
package com.garmeren.mobrix.virtualassistant.voice.remote.websocket

import StringLookup.StringLookup
import com.garmeren.mobrix.network.client.WebSocketClient
import com.garmeren.mobrix.network.client.WebSocketEvent
import com.garmeren.mobrix.virtualassistant.common.logs.VambLogsEventsConfiguration
import com.garmeren.mobrix.virtualassistant.common.logs.logD
import com.garmeren.mobrix.virtualassistant.common.logs.logE
import com.garmeren.mobrix.virtualassistant.common.remote.websocket.WebSocketRetryConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale
import kotlin.math.pow

private val TAG: String? = null

// Fills the fields of this file from the string table when the class is loaded
private val fieldsLoaded = StringLookup.loadFields(object {}.javaClass.enclosingClass, 394)

/**
 * When vambLogsEventsConfiguration is null every log call is skipped.
 */
class VambWebSocketClient(
    private val client: WebSocketClient,
    private val clientListener: WebSocketClientListener,
    private val webSocketRetryConfig: WebSocketRetryConfig,
    private val vambLogsEventsConfiguration: VambLogsEventsConfiguration? = null
) {

    // Public calls launch their work here and return at once, so their effects happen later on the
    // IO dispatcher.
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    // Taken from client.events each time a listener starts; hardResetConnection sets it to null so
    // the next start reads the channel again.
    private var socketEvents: Channel<WebSocketEvent>? = null

    // Runs listenSocketEvents. It is replaced on each start and cancelled by stop and by hard
    // reset, and onFailureLocked tells the listener only while it is non-null.
    private var eventsJob: Job? = null

    // Track connection state
    @Volatile private var isConnected = false
    // True from the first reconnect attempt until Open arrives or retrying ends. It decides
    // whether Open is reported as onReconnected or onOpen, and it keeps Closed from starting a
    // second reconnect. Both flags are volatile because getConnectStatus reads isConnected without
    // the mutex.
    @Volatile private var isReconnecting = false
    // Kotlin's Mutex is not reentrant, so code already holding it calls the Locked methods
    // directly; calling the withLock wrappers there would suspend forever.
    private val mutex = Mutex()

    // Track reconnecting state
    @Volatile private var reconnectAttempts = 0
    // Set when the extended retry phase is first entered and kept across later reconnect calls, so
    // the retryKeepTryingMs budget counts from that first entry; Open and stop clear it.
    private var retryStartTime: Long? = null
    // These jobs run in a scope created per reconnect call, not in coroutineScope or eventsJob, so
    // cancelling eventsJob leaves them running and only these references can cancel them.
    private var reconnectJob: Job? = null
    private var retryWaitJob: Job? = null

    fun start() {
        coroutineScope.launch { startInternal() }
    }

    private suspend fun startInternal() {
        mutex.withLock {
            startLocked()
        }
    }

    // Does nothing while connected; otherwise it replaces the listener job and then asks the
    // client to connect.
    private fun startLocked() {
        vambLogsEventsConfiguration?.logD(StringLookup.a(82027), StringLookup.a(82026) + !isConnected)
        if (isConnected) return

        eventsJob?.cancel()
        eventsJob = coroutineScope.launch {
            socketEvents = client.events
            listenSocketEvents(this)
        }

        client.connect()
    }

    // Handles events one at a time in arrival order until eventsJob is cancelled.
    private suspend fun listenSocketEvents(scope: CoroutineScope) {

        // clear pending events
        while (socketEvents?.isEmpty == false) { socketEvents?.tryReceive()?.getOrNull() }

        socketEvents?.receiveAsFlow()?.collect { event ->
            vambLogsEventsConfiguration?.logD(StringLookup.a(30155), StringLookup.a(30154) + event)

            when (event) {
                is WebSocketEvent.Open -> {
                    vambLogsEventsConfiguration?.logD(StringLookup.a(30156), StringLookup.a(30157))
                    // A successful open ends any retry phase: counters and the start time are
                    // reset and both retry jobs are cancelled, so a pending backoff loop does not
                    // start another connection.
                    mutex.withLock {
                        isConnected = true
                        if (isReconnecting) {
                            isReconnecting = false
                            clientListener.onReconnected()
                        } else {
                            clientListener.onOpen(event.webSocket, event.response)
                        }

                        // Reset retry state
                        reconnectAttempts = 0
                        retryStartTime = null
                        retryWaitJob?.cancel()
                        retryWaitJob = null
                        reconnectJob?.cancel()
                        reconnectJob = null
                    }
                }

                is WebSocketEvent.Message -> {
                    vambLogsEventsConfiguration?.logD(StringLookup.a(30159), StringLookup.a(30158) + event.text)
                    clientListener.onMessage(event.webSocket, event.text)
                }

                is WebSocketEvent.BinaryMessage -> {
                    vambLogsEventsConfiguration?.logD(StringLookup.a(30161), StringLookup.a(30160) + event.bytes)
                    clientListener.onBinaryMessage(event.webSocket, event.bytes)
                }

                is WebSocketEvent.Closing -> {
                    vambLogsEventsConfiguration?.logD(StringLookup.a(30164),
                        StringLookup.a(30163) + event.code + StringLookup.a(30162) + event.reason)
                    // Answers the server's close with the same code and reason before telling the
                    // listener.
                    event.webSocket.close(event.code, event.reason)
                    clientListener.onClosing(event.webSocket, event.code, event.reason)
                }

                is WebSocketEvent.Closed -> {
                    vambLogsEventsConfiguration?.logD(StringLookup.a(30166),
                        StringLookup.a(30165) + event.code + StringLookup.a(30162) + event.reason)
                    // Reconnects only after an abnormal close. Codes 1000 (normal closure) and
                    // 1013 (try again later) in the WebSocket standard stay closed, as does any
                    // close while a reconnect is already under way. For example, code 1006 with
                    // isReconnecting false gives true. The socket is disconnected with 1000
                    // whatever code arrived.
                    val shouldReconnect = mutex.withLock {
                        isConnected = false
                        client.disconnect(1000, event.reason)
                        clientListener.onClosed(event.webSocket, event.code, event.reason)
                        event.code != 1000 && event.code != 1013 && !isReconnecting
                    }
                    if (shouldReconnect) {
                        reconnect(isNetworkFailure = false)
                    }
                }

                is WebSocketEvent.Failure -> {
                    vambLogsEventsConfiguration?.logE(StringLookup.a(30152), StringLookup.a(30167), event.t)
                    // Null when the socket was neither open nor reconnecting, so a failure of the
                    // very first connect is only logged and not retried. Otherwise it is true for
                    // network errors, which get a hard reset and a threefold backoff, and false
                    // for all others.
                    val isNetworkError: Boolean? = mutex.withLock {
                        if (isConnected || isReconnecting) {
                            isConnected = false
                            try {
                                // Guarded so that an exception from cancel does not skip the
                                // classification and reconnect below.
                                client.cancel()
                            } catch (e: Exception) {
                                vambLogsEventsConfiguration?.logE(StringLookup.a(30152),
                                    StringLookup.a(30168), e)
                            }
                            val isNetwork = isNetworkRelatedFailure(event.t)
                            if (isNetwork) {
                                vambLogsEventsConfiguration?.logD(StringLookup.a(30169),
                                    StringLookup.a(30151) + event.t?.javaClass?.simpleName + StringLookup.a(30170))
                            }
                            isNetwork
                        } else {
                            null
                        }
                    }
                    isNetworkError?.let { reconnect(isNetworkFailure = it) }
                }
            }
        }
    }

    fun stop() {
        coroutineScope.launch { stopInternal() }
    }

    private suspend fun stopInternal() {
        mutex.withLock {
            stopLocked()
        }
    }

    // Cancels the listener first, so events caused by the disconnect below are not collected and
    // cannot start a reconnect. It also resets all retry state, so the next start begins again at
    // zero attempts.
    private fun stopLocked() {
        vambLogsEventsConfiguration?.logD(StringLookup.a(82029), StringLookup.a(82030))
        eventsJob?.cancel()
        eventsJob = null

        client.disconnect(1000, StringLookup.a(82031))
        isConnected = false
        reconnectAttempts = 0
        retryStartTime = null
        isReconnecting = false
        retryWaitJob?.cancel()
        retryWaitJob = null
        reconnectJob?.cancel()
        reconnectJob = null
    }

    // Reads the volatile flag without the mutex, so it can lag behind a change that is being made
    // at the same moment.
    fun getConnectStatus() = isConnected

    // Clearing isConnected keeps the later startLocked from returning early. This counts as a
    // non-network attempt, with no hard reset and a backoff factor of 1.
    fun forceReconnection() {
        coroutineScope.launch {
            mutex.withLock { isConnected = false }
            reconnect(false)
        }
    }

    // The new host is always stored. Only a connected socket is stopped and restarted, with a 100
    // ms pause, and this happens under the mutex, so Open, Closed and Failure handling waits until
    // the restart has been issued. A socket that is not connected picks up the host on its next
    // start.
    fun updateConnection(newUrl: String, newHeaders: Map<String, String>) {
        coroutineScope.launch {
            mutex.withLock {
                client.updateHost(newUrl, newHeaders)

                if (isConnected) {
                    stopLocked()
                    delay(100)
                    startLocked()
                }
            }
        }
    }

    // Returns the result of client.sendString as it is; nothing is buffered here.
    fun sendMessage(message: String): Boolean {
        return client.sendString(message)
    }

    // Tears the client down in three separately guarded steps, so one that throws does not stop
    // the rest. It then waits 100 ms and drops the listener job and channel, so the following
    // startLocked builds both again. Callers hold the mutex, which stays locked during the delay.
    private suspend fun hardResetConnection() {
        val logTag = StringLookup.a(82004)
        
        try {
            client.cancel()
        } catch (e: Exception) {
            vambLogsEventsConfiguration?.logE(logTag, StringLookup.a(82006), e)
        }
        
        try {
            client.disconnect(1000, StringLookup.a(82007))
        } catch (e: Exception) {
            vambLogsEventsConfiguration?.logE(logTag, StringLookup.a(82008), e)
        }
        
        try {
            client.resetClient()
        } catch (e: Exception) {
            vambLogsEventsConfiguration?.logE(logTag, StringLookup.a(82009), e)
        }
        
        delay(100)
        
        eventsJob?.cancel()
        eventsJob = null
        socketEvents = null
        
        vambLogsEventsConfiguration?.logD(StringLookup.a(82010), StringLookup.a(82011))
    }

    // Called outside the mutex; it only schedules work and cancels any earlier reconnect job.
    private fun reconnect(isNetworkFailure: Boolean = false) {
        vambLogsEventsConfiguration?.logD(StringLookup.a(82024),
            StringLookup.a(82022) + isNetworkFailure + StringLookup.a(82023))
        val currentScope = CoroutineScope(Dispatchers.IO)
        // Network failures wait three times longer: with a 1000 ms delay, attempt 1 waits 3000 ms
        // instead of 1000 ms.
        val factor = if (isNetworkFailure) 3L else 1L

        reconnectJob?.cancel()
        reconnectJob = currentScope.launch {
            mutex.withLock {
                // While still within the first retryCount attempts, a network failure gets a hard
                // reset before the attempt; in the extended phase the reset happens inside the
                // loop instead.
                if (isNetworkFailure && reconnectAttempts < webSocketRetryConfig.retryCount) {
                    vambLogsEventsConfiguration?.logD(StringLookup.a(87393), StringLookup.a(87394))
                    hardResetConnection()
                }

                // Extended phase. Example: retryCount 3 and retrySurrenderCount 6 give attempts 4
                // to 6 in the loop and then SURRENDER_COUNT_REACHED, unless retryKeepTryingMs runs
                // out first. A surrender count at or below the current count, or a zero time
                // budget, ends retrying with RETRY_COUNT_REACHED.
                if (reconnectAttempts >= webSocketRetryConfig.retryCount) {
                    if (reconnectAttempts < webSocketRetryConfig.retrySurrenderCount && webSocketRetryConfig.retryKeepTryingMs != 0L) {
                        val retryStartTimeValue = retryStartTime ?: System.currentTimeMillis().also { retryStartTime = it }
                        retryWaitJob?.cancel()
                        // The loop continues after each startInternal. It ends through its two
                        // failure checks, or when Open, stop or a later reconnect call that
                        // reaches this branch cancels it.
                        retryWaitJob = currentScope.launch {
                            while (true) {
                                val elapsed = System.currentTimeMillis() - retryStartTimeValue
                                // This check runs outside the lock, which is why it uses
                                // onFailure, the version that takes the mutex itself.
                                if (elapsed >= webSocketRetryConfig.retryKeepTryingMs) {
                                    onFailure(VambSocketFailureReason.RETRY_KEEP_TRYING_TIME_EXCEEDED)
                                    return@launch
                                }
                                mutex.withLock {
                                    if (reconnectAttempts >= webSocketRetryConfig.retrySurrenderCount) {
                                        onFailureLocked(VambSocketFailureReason.SURRENDER_COUNT_REACHED)
                                        return@launch
                                    }
                                    reconnectAttempts++
                                    isReconnecting = true
                                    clientListener.onReconnecting()

                                    if (isNetworkFailure) {
                                        hardResetConnection()
                                    }
                                }

                                // The wait happens outside the lock, so events are handled during
                                // the backoff; startInternal then takes the lock again.
                                val backoffDelay = calculateBackoffDelay(reconnectAttempts) * factor
                                vambLogsEventsConfiguration?.logD(StringLookup.a(7833),
                                    StringLookup.a(7830) + backoffDelay + StringLookup.a(7831) + reconnectAttempts + StringLookup.a(7832))
                                delay(backoffDelay)
                                startInternal()
                            }
                        }
                    } else {
                        onFailureLocked(VambSocketFailureReason.RETRY_COUNT_REACHED)
                    }
                    return@launch
                }

                reconnectAttempts++
                isReconnecting = true
                clientListener.onReconnecting()

                // In the first phase the backoff delay and startLocked both run with the mutex
                // held, so handlers that need the lock wait until the attempt has been issued.
                val backoffDelay = calculateBackoffDelay(reconnectAttempts) * factor
                vambLogsEventsConfiguration?.logD(StringLookup.a(87395),
                    StringLookup.a(87391) + backoffDelay + StringLookup.a(87396) + reconnectAttempts + StringLookup.a(87397))
                delay(backoffDelay)
                startLocked()
            }
        }
    }

    // Ends retrying without resetting reconnectAttempts, so a later reconnect call goes straight
    // to the extended-phase check. The listener is not told once stopLocked or hardResetConnection
    // has cleared eventsJob.
    private fun onFailureLocked(reason: VambSocketFailureReason) {
        vambLogsEventsConfiguration?.logD(StringLookup.a(82021), reason.message)
        isReconnecting = false
        retryWaitJob?.cancel()
        retryWaitJob = null

        if (eventsJob != null) {
            clientListener.onFailure(reason, null)
        }
    }

    private suspend fun onFailure(reason: VambSocketFailureReason)
    = mutex.withLock { onFailureLocked(reason) }

    // Computes retryDelayMs times (1 + retryBackoffPercent / 100) to the power attempt - 1, then
    // truncates. With 1000 ms and 50 percent, attempts 1, 2 and 3 wait 1000, 1500 and 2250 ms.
    private fun calculateBackoffDelay(attempt: Int): Long {
        val base = webSocketRetryConfig.retryDelayMs
        val percent = webSocketRetryConfig.retryBackoffPercent
        val multiplier = 1 + (percent / 100.0)
        return (base * multiplier.pow(attempt - 1)).toLong()
    }

    // Checks the throwable itself, then each cause down the chain, then falls back to matching
    // substrings in the lowercased top-level message only. A null throwable counts as non-network.
    private fun isNetworkRelatedFailure(throwable: Throwable?): Boolean {
        if (throwable == null) return false
        if (isNetworkException(throwable)) return true

        var cause = throwable.cause
        while (cause != null) {
            if (isNetworkException(cause)) return true
            cause = cause.cause
        }

        val errorMessage = throwable.message?.lowercase(Locale.ROOT) ?: StringLookup.a(82014)
        return errorMessage.contains(StringLookup.a(82015)) ||
                errorMessage.contains(StringLookup.a(82016)) ||
                errorMessage.contains(StringLookup.a(82017)) ||
                errorMessage.contains(StringLookup.a(82018)) ||
                errorMessage.contains(StringLookup.a(82019))
    }

    // The order of the branches matters: the named java.net exceptions are all IOException
    // subclasses, so they must match before the last branch, where a plain IOException counts only
    // if its message contains the looked-up text.
    private fun isNetworkException(throwable: Throwable): Boolean {
        return when (throwable) {
            is UnknownHostException -> true
            is SocketException -> true
            is ConnectException -> true
            is SocketTimeoutException -> true
            is IOException -> throwable.message?.contains(StringLookup.a(82012)) == true
            else -> false
        }
    }
}
