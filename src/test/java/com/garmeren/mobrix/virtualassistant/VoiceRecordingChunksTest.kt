package com.garmeren.mobrix.virtualassistant

import android.app.Application
import android.util.Base64
import com.garmeren.mobrix.virtualassistant.utils.voice.AudioHelper
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord

/**
 * The assistant's voice screen records with AudioHelper.recordAudioWithChunkingBySize and hands each Base64 chunk to
 * the speech-to-text socket (ChunkedAudioSender). The microphone here is Robolectric's AudioRecord fed known PCM.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VoiceRecordingChunksTest {
    @After fun clear() = ShadowAudioRecord.clearSource()

    private fun pcm(vararg samples: Short, times: Int) = ByteBuffer.allocate(samples.size * 2 * times).order(ByteOrder.LITTLE_ENDIAN)
        .apply { repeat(times) { samples.forEach { putShort(it) } } }.array()

    // The microphone gives one loud read, one quiet read and a short read, then nothing until the screen stops listening.
    @Test fun chunksCarryTheWholeRecordingAndTheLastIsFinal() = runBlocking {
        val audio = pcm(8000, -4000, times = 2000) + pcm(500, times = 4000) + pcm(500, times = 2000)
        val offset = AtomicInteger()
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(data: ByteArray, off: Int, size: Int, blocking: Boolean): Int {
                val from = offset.get(); val n = minOf(size, audio.size - from)
                audio.copyInto(data, off, from, from + n); offset.addAndGet(n); return n
            }
        })
        val chunks = CopyOnWriteArrayList<Pair<ByteArray, Boolean>>()
        val levels = CopyOnWriteArrayList<List<Float>>()
        val recording = launch(Dispatchers.Default) {
            AudioHelper.recordAudioWithChunkingBySize(RuntimeEnvironment.getApplication(), "s-1", 16000, null,
                liveAudio = { levels += it }) { chunk, final -> chunks += Base64.decode(chunk, Base64.NO_WRAP) to final }
        }
        withTimeout(10_000) { while (offset.get() < audio.size || chunks.isEmpty()) delay(20) }
        recording.cancelAndJoin()

        // The minimum buffer is 8,000 bytes: two reads make the first chunk, the rest goes out as the final one.
        assertEquals(listOf(16000 to false, 4000 to true), chunks.map { it.first.size to it.second })
        assertArrayEquals(audio, chunks.fold(ByteArray(0)) { all, c -> all + c.first })
        // Live levels: a loud read is scaled to its peak, a quiet one (peak under 1000) by a fixed 10,000.
        assertEquals(listOf(1.0f, -0.5f), levels[0].take(2))
        assertEquals(0.05f, levels[1][0], 1e-6f)
    }
}
