package com.garmeren.mobrix.virtualassistant

import android.app.Application
import com.garmeren.mobrix.network.client.OkHttpProvider
import com.garmeren.mobrix.network.client.WebSocketClientImpl
import com.garmeren.mobrix.network.model.LogLevel
import com.garmeren.mobrix.network.model.NetworkConfig
import com.garmeren.mobrix.network.model.SocketConfig
import com.garmeren.mobrix.virtualassistant.common.remote.websocket.WebSocketRetryConfig
import com.garmeren.mobrix.virtualassistant.voice.tts.TTSEvent
import com.garmeren.mobrix.virtualassistant.voice.tts.TTSEventListener
import com.garmeren.mobrix.virtualassistant.voice.tts.TTSSocketManager
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.ByteString.Companion.encodeUtf8
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import strings.StringLookup

/**
 * The text-to-speech socket as the assistant's view model builds it, talking to a local server that answers each text
 * with binary audio and an audio-processed event named with the app's own (token) strings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TTSSocketMessagesTest {
    private val server = MockWebServer()
    private val opened = LinkedBlockingQueue<WebSocket>()
    private val received = CopyOnWriteArrayList<String>()
    private val events = CopyOnWriteArrayList<TTSEvent>()
    private lateinit var manager: TTSSocketManager

    @After fun stop() { manager.disconnect(); server.shutdown() }

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) Thread.sleep(20)
    }

    // Three texts, the second answered without audio: it is sent once, the third follows, and the audio of the first
    // and third reaches the listener together.
    @Test fun aTextWithoutAudioIsSkippedAndEarlierAudioKept() {
        server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) { opened += webSocket }
            override fun onMessage(webSocket: WebSocket, text: String) { received += text }
        }))
        server.start()
        val url = server.url("/tts").toString().replaceFirst("http", "ws")
        val config = NetworkConfig(LogLevel.NONE, url, isCleartextAllowed = true, isSocket = true)
        val client = WebSocketClientImpl(OkHttpProvider(config), config, SocketConfig())
        manager = TTSSocketManager(client, object : TTSEventListener { override fun onTTSEvent(voiceEvent: TTSEvent) { events += voiceEvent } }, WebSocketRetryConfig(retryCount = 0), url, emptyMap())
        manager.sendTextSynthesizeEvent(listOf("one", "two", "three"))
        val socket = opened.poll(10, TimeUnit.SECONDS)!!
        val processed = JSONObject().put(StringLookup.get(82990), StringLookup.get(82993)).toString()
        for ((text, audio) in listOf("one" to "AA", "two" to null, "three" to "CC")) {
            waitUntil { received.any { text in it } }
            audio?.let { socket.send(it.encodeUtf8()) }
            socket.send(processed)
        }
        waitUntil { events.any { it is TTSEvent.SynthesizeAudioReceived } }

        assertEquals(1, received.count { "two" in it })
        assertEquals("AACC", events.filterIsInstance<TTSEvent.SynthesizeAudioReceived>().first().event.data.utf8())
    }
}
