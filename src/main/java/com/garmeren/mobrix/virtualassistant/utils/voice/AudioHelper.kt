package com.garmeren.mobrix.virtualassistant.utils.voice

import StringLookup.StringLookup
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.util.Base64
import com.garmeren.mobrix.virtualassistant.common.logs.VambLogsEventsConfiguration
import com.garmeren.mobrix.virtualassistant.common.logs.logD
import com.garmeren.mobrix.virtualassistant.common.logs.logE
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import ypncmcas.t

// Константы для записи звука
const val SAMPLE_RATE = 0
const val CHANNELS = 0
const val BITS_PER_SAMPLE = 0

// Передает класс этого файла в StringLookup при загрузке
private val init = StringLookup.initFields(object {}.javaClass.enclosingClass, 1790)

// Флаг для сохранения аудио локально
internal const val SAVE_LOCAL_WAV = false

/**
 * Singleton helper for audio recording, saving, and playback.
 *
 * ## Flow:
 * ```
 * 1. recordAudioWithChunkingBySize() -> Continuously records audio from mic
 *    - Accumulates bytes until reaching chunk size
 *    - When threshold reached -> encodes as Base64 -> calls onChunkReady callback
 *    - Continues recording until coroutine is cancelled
 *
 * 2. onChunkReady() -> Receives Base64-encoded chunk strings
 *
 * 3. saveAudio() -> Saves complete recording to local WAV file
 *
 * 4. playAudioFile() -> Plays back local WAV file
 * ```
 *
 * ## Audio Format:
 * - Sample Rate: 16 kHz
 * - Channels: Mono
 * - Bit Depth: 16-bit PCM
 */
internal object AudioHelper {

    /** Convert PCM16 to a normalized float list for live audio */
    private fun convertPcm16ToFloat(pcm16Data: ByteArray): List<Float> {
        val floatList = mutableListOf<Float>()

        // Samples are little-endian pairs. An odd-length array would read past its end, and an
        // empty one makes maxOf throw.
        val shortData = (0 until pcm16Data.size step 2).map { i ->
            val byte1 = pcm16Data[i].toInt() and 0xFF
            val byte2 = pcm16Data[i + 1].toInt()

            var shortValue = byte1 or (byte2 shl 8)
            if (shortValue >= 32768) {
                shortValue -= 65536
            }
            shortValue.toShort()
        }

        /** Dynamic normalization: use local maximum */
        val localMax = shortData.maxOf { kotlin.math.abs(it.toInt()) }
        // Quiet input (peak under 1000) is divided by a fixed 10000 so background noise is not
        // stretched to full scale. Peak 500 makes sample 500 become 0.05, while peak 8000 makes
        // sample 8000 become 1.0. This also avoids dividing by zero on silence.
        val divisor = if (localMax < 1000) 10000.0f else localMax.toFloat()
        shortData.forEach { shortVal ->
            floatList.add(shortVal.toFloat() / divisor)
        }
        return floatList
    }


    /**
     * Records audio continuously and processes it in chunks, sizing-based.
     *
     * ## Visual Flow:
     * ```
     * Mic → [AudioRecord.read()] → [accumulatedData buffer]
     *                                   ↓
     *                        (when size >= chunkSize)
     *                                   ↓
     *                [Base64 encode] → [onChunkReady callback]
     *                                   ↓
     *                            [Loop restarts]
     * ```
     *
     * Once the coroutine is no longer active, any remaining data is sent as the final chunk.
     */
    suspend fun recordAudioWithChunkingBySize(
        context: Context,
        sessionId: String,
        chunkSize: Int,
        vambLogsEventsConfiguration: VambLogsEventsConfiguration?,
        liveAudio: ((List<Float>) -> Unit)? = null,
        onChunkReady: suspend (String, Boolean) -> Unit
    ) {
        withContext(Dispatchers.IO) {
            val sampleRate = 16000
            val channelConfig = AudioFormat.CHANNEL_IN_MONO
            val audioFormat = AudioFormat.ENCODING_PCM_16BIT

            // Each read returns at most this many bytes.
            val minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat)
            val audioRecord = AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, audioFormat, minBufferSize)
            val buffer = ByteArray(minBufferSize)

            /** Chunk buffer; reset each time a chunk is handed to onChunkReady */
            val fullStream = ByteArrayOutputStream()

            try {
                audioRecord.startRecording()
                vambLogsEventsConfiguration?.logD(t.a(92023), t.a(92024))

                // The loop exits only on cancellation. Leftover bytes are then flushed below as
                // the final chunk.
                while (coroutineContext.isActive) {
                    val bytesRead = audioRecord.read(buffer, 0, buffer.size)
                    // Zero or negative results (error codes) are skipped, and the loop reads
                    // again.
                    if (bytesRead <= 0) continue

                    liveAudio?.invoke(convertPcm16ToFloat(buffer.copyOf(bytesRead)))
                    /** Accumulates partial chunk data (reset after each chunk) */
                    fullStream.write(buffer, 0, bytesRead)

                    // A chunk can overshoot chunkSize by up to one read. With chunkSize 32000, one
                    // chunk is about one second of 16 kHz 16-bit mono audio (16000 × 2 bytes).
                    if (fullStream.size() >= chunkSize) {
                        // Passing null skips the copy into a second stream. Only the chunk buffer
                        // is encoded, and it is then reset.
                        processChunkData(null, fullStream, onChunkReady, isFinal = false)
                    }
                }

                /** Recording stopped - check if there's remaining data to send */
                if (fullStream.size() > 0) {
                    withContext(NonCancellable) {
                        processChunkData(null, fullStream, onChunkReady, isFinal = true)
                    }
                    vambLogsEventsConfiguration?.logD(t.a(92025), t.a(92026))
                } else {
                    vambLogsEventsConfiguration?.logD(t.a(92027), t.a(92028))
                }

                audioRecord.stop()
                audioRecord.release()

            } catch (e: IOException) {
                vambLogsEventsConfiguration?.logE(t.a(92029), t.a(92030), e)
                vambLogsEventsConfiguration?.logD(t.a(92031), t.a(92032))

                audioRecord.stop()
                audioRecord.release()
            } catch (e: Throwable) {
                vambLogsEventsConfiguration?.logD(t.a(92033), t.a(92034))

                audioRecord.stop()
                audioRecord.release()
                throw e
            }
        }
    }

    /**
     * Processes accumulated chunk data by encoding to Base64 and sending via callback.
     *
     * @param fullStream Complete stream that accumulates all chunks (never resets)
     * @param accumulatedData Append-only stream that resets after each chunk
     * @param onChunkReady Suspending callback invoked with the chunk data
     * @param isFinal Whether this is the final chunk
     */
    private suspend fun processChunkData(
        fullStream: ByteArrayOutputStream?,
        accumulatedData: ByteArrayOutputStream,
        onChunkReady: suspend (String, Boolean) -> Unit,
        isFinal: Boolean
    ) {
        fullStream?.write(accumulatedData.toByteArray())
        // NO_WRAP keeps each chunk as a single line with no line breaks.
        val base64Data = Base64.encodeToString(accumulatedData.toByteArray(), Base64.NO_WRAP)
        onChunkReady(base64Data, isFinal)
        // The reset happens only after the callback returns. If the callback throws, the bytes
        // stay buffered.
        accumulatedData.reset()
    }


    /**
     * Saves audio data to a local WAV file.
     *
     * @param context Application context
     * @param sessionId Session ID used to create the file
     * @param chunks Complete PCM audio data (already collected)
     * @return Saved WAV file
     */
    fun saveAudio(context: Context, sessionId: String, chunks: ByteArray): File {
        val chunkFile = FileHelper.createChunkFile(context, sessionId)

        FileOutputStream(chunkFile).use { output ->
            output.write(chunks)
            output.flush()
        }

        /** Add WAV header for proper audio file format */
        WavFileHelper.writeWavHeader(chunkFile, 1, 16000, 16, chunks.size.toLong())
        return chunkFile
    }

    /**
     * Plays an audio file using Android's MediaPlayer.
     *
     * The function suspends until playback completes, errors, or is cancelled.
     *
     * @param file Local WAV file to play
     * @param vambLogsEventsConfiguration Optional logging configuration
     * @param onComplete Callback invoked when playback ends or fails
     */
    suspend fun playAudioFile(
        file: File,
        vambLogsEventsConfiguration: VambLogsEventsConfiguration?,
        onComplete: () -> Unit
    ) {
        suspendCancellableCoroutine { continuation ->
            val mediaPlayer = MediaPlayer()

            try {
                mediaPlayer.apply {
                    setDataSource(file.absolutePath)
                    setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build()
                    )
                    prepare()
                    start()
                }

                vambLogsEventsConfiguration?.logD(t.a(67615), t.a(67614) + file.name)
            } catch (e: IOException) {
                vambLogsEventsConfiguration?.logE(t.a(67617), t.a(67616), e)
                cleanup(mediaPlayer)
                onComplete()
                // A load failure resumes normally rather than throwing, so callers see only
                // onComplete.
                continuation.resumeWith(Result.success(Unit))
            }

            mediaPlayer.setOnCompletionListener { mp ->
                cleanup(mp)
                onComplete()
                vambLogsEventsConfiguration?.logD(t.a(31258), t.a(31257) + file.name)
                continuation.resumeWith(Result.success(Unit))
            }

            mediaPlayer.setOnErrorListener { mp, what, extra ->
                cleanup(mp)
                onComplete()
                vambLogsEventsConfiguration?.logD(
                    t.a(31228),
                    t.a(31225) + file.name + t.a(31226) + what + t.a(31227) + extra
                )
                continuation.resumeWith(Result.success(Unit))
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener and the continuation is resumed only once.
                true
            }

            // Cancellation releases the player without calling onComplete.
            continuation.invokeOnCancellation {
                cleanup(mediaPlayer)
                vambLogsEventsConfiguration?.logD(t.a(31244), t.a(31243) + file.name)
            }
        }
    }

    private fun cleanup(player: MediaPlayer) {
        player.apply {
            // Listeners are cleared before release so the released player cannot call back into a
            // continuation that has already resumed.
            setOnCompletionListener(null)
            setOnErrorListener(null)
            reset()
            release()
        }
    }
}
