/*
 * Builds and writes the 44-byte header of a PCM WAV file. createWavHeader packs the RIFF, fmt and
 * data fields into a little-endian buffer. writeWavHeader writes that buffer over the start of an
 * existing file, so it can run after the audio bytes are in place and their length is known.
 */
package com.garmeren.mobrix.virtualassistant.utils.voice

import StringLookup.StringLookup
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

internal object WavFileHelper {

    @Throws(IOException::class)
    fun writeWavHeader(file: File, channels: Int, sampleRate: Int, bitsPerSample: Int, totalAudioLen: Long) {
        // The parameter order differs between the two methods: this one takes channels before
        // sampleRate, while createWavHeader takes sampleRate first.
        val header = createWavHeader(sampleRate, channels, bitsPerSample, totalAudioLen)

        // Open file for writing at beginning
        RandomAccessFile(file, StringLookup.lookup(101401)).use { raf ->
            raf.seek(FILE_POSITION)
            // Only the first HEADER_SIZE bytes are replaced; the audio after them stays as it is.
            raf.write(header.array())
        }
    }

    fun createWavHeader(sampleRate: Int, channels: Int, bitsPerSample: Int, totalAudioLen: Long): ByteBuffer {
        // The RIFF size counts everything after the first 8 bytes: for 32000 audio bytes it is
        // 32000 + 44 - 8 = 32036.
        val totalDataLen = totalAudioLen + HEADER_SIZE - TOTAL_DATA_LEN_OFFSET
        // For example, 16000 Hz, 1 channel and 16 bits give 16000 * 1 * 16 / 8 = 32000 bytes per
        // second.
        val byteRate = sampleRate * channels * bitsPerSample / BYTE_PER_SAMPLE_DIVISOR

        val header = ByteBuffer.allocate(HEADER_SIZE)
        header.order(ByteOrder.LITTLE_ENDIAN)

        // RIFF header
        header.put(StringLookup.lookup(101395).toByteArray())
        header.putInt((totalDataLen).toInt()) // File size - 8
        header.put(StringLookup.lookup(101397).toByteArray())

        // fmt subchunk
        header.put(StringLookup.lookup(101398).toByteArray())
        header.putInt(FORMAT_CHUNK_SIZE) // Subchunk1Size
        header.putShort(AUDIO_FORMAT_PCM.toShort()) // PCM format
        header.putShort(channels.toShort())
        header.putInt(sampleRate)
        header.putInt(byteRate)
        // Block align is the number of bytes per frame across all channels: 1 * 16 / 8 = 2 for
        // 16-bit mono.
        header.putShort((channels * bitsPerSample / 8).toShort())
        header.putShort(bitsPerSample.toShort())

        // data subchunk
        header.put(StringLookup.lookup(101399).toByteArray())
        header.putInt((totalAudioLen).toInt()) // Subchunk2Size

        return header
    }
}
