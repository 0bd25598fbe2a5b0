package com.garmeren.mobrix.virtualassistant

import android.app.Application
import com.garmeren.mobrix.network.client.OkHttpProvider
import com.garmeren.mobrix.network.client.WebSocketClientImpl
import com.garmeren.mobrix.network.model.LogLevel
import com.garmeren.mobrix.network.model.NetworkConfig
import com.garmeren.mobrix.network.model.SocketConfig
import com.garmeren.mobrix.virtualassistant.common.remote.websocket.WebSocketRetryConfig
import com.garmeren.mobrix.virtualassistant.voice.remote.domain.voiceEvents.server.AudioCancelledEvent
import com.garmeren.mobrix.virtualassistant.voice.stt.STTError
import com.garmeren.mobrix.virtualassistant.voice.stt.STTEvent
import com.garmeren.mobrix.virtualassistant.voice.stt.STTEventListener
import com.garmeren.mobrix.virtualassistant.voice.stt.STTSocketManager
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ypncmcas.t

/**
 * The speech-to-text socket as the assistant's view model builds it (the network module's WebSocket client), talking
 * to a local server that names its events with the app's own (token) strings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class STTSocketMessagesTest {
    private val server = MockWebServer()
    private val opened = LinkedBlockingQueue<WebSocket>()
    private val received = CopyOnWriteArrayList<String>()
    private val events = CopyOnWriteArrayList<STTEvent>()
    private lateinit var manager: STTSocketManager

    @After fun stop() { if (::manager.isInitialized) manager.disconnect(); server.shutdown() }

    private fun connect(beforeOpen: (STTSocketManager) -> Unit = {}): WebSocket {
        server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) { opened += webSocket }
            override fun onMessage(webSocket: WebSocket, text: String) { received += text }
        }))
        server.start()
        val url = server.url("/stt").toString().replaceFirst("http", "ws")
        val config = NetworkConfig(LogLevel.NONE, url, isCleartextAllowed = true, isSocket = true)
        val client = WebSocketClientImpl(OkHttpProvider(config), config, SocketConfig())
        manager = STTSocketManager(client, object : STTEventListener { override fun onSTTEvent(event: STTEvent) { events += event } }, WebSocketRetryConfig(retryCount = 0), url, emptyMap())
        beforeOpen(manager)
        manager.connect()
        return opened.poll(10, TimeUnit.SECONDS)!!
    }

    private fun event(type: Long) = JSONObject().put(t.a(64510), t.a(type)).put("eventType", t.a(type))

    private fun waitFor(count: Int) {
        val end = System.currentTimeMillis() + 10_000
        while (events.size < count && System.currentTimeMillis() < end) Thread.sleep(20)
    }

    // The recognised text reaches the listener; malformed and unknown messages are dropped; a server error and a
    // policy close (1008) both end in error events the assistant shows.
    @Test fun serverMessagesBecomeSpeechEvents() {
        val socket = connect()
        socket.send(event(64519).put("fullText", "pay my rent").toString())
        waitFor(1)
        socket.send("not json")
        socket.send(event(1).toString())
        socket.send(event(64516).put("errorCode", 3).toString())
        waitFor(2)
        socket.close(1008, "policy")
        waitFor(3)

        assertEquals("pay my rent", (events[0] as STTEvent.AudioProcessed).event.fullText)
        assertEquals(STTEvent.Error(STTError.DisconnectionError), events[1])
        assertEquals(STTEvent.Error(STTError.ConnectionError), events[2])
    }

    // Audio recorded before the socket opens is queued; a chunk queued while the retry of an earlier one waits is
    // sent too once the socket opens.
    @Test fun audioQueuedBeforeTheSocketOpensIsAllSent() {
        val socket = connect { stt ->
            stt.sendAudioDataEvent("Zmlyc3Q=")
            stt.sendAudioDataEvent("c2Vjb25k")
            Thread.sleep(500)
        }
        val end = System.currentTimeMillis() + 5_000
        while (received.count { "c2Vjb25k" in it } == 0 && System.currentTimeMillis() < end) Thread.sleep(20)
        socket.close(1000, "done")

        assertEquals(listOf(1, 1), listOf("Zmlyc3Q=", "c2Vjb25k").map { c -> received.count { c in it } })
    }

    // A cancelled event carries its status as the other server events do: a numeric code and a text message.
    @Test fun cancelledEventKeepsItsStatusCodeAndMessage() {
        val text = """{"statusCode":499,"statusMessage":"cancelled"}"""
        val json = Json { ignoreUnknownKeys = true }
        assertEquals(text, json.encodeToString(AudioCancelledEvent.serializer(), json.decodeFromString<AudioCancelledEvent>(text)))
    }
}
