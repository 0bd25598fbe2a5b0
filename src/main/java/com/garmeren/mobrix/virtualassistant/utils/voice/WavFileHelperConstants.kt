@file:JvmName("WavFileHelperKt")

package com.garmeren.mobrix.virtualassistant.utils.voice

import StringLookup.StringLookup

// Constants for WAV header
internal const val TOTAL_DATA_LEN_OFFSET = 8
internal const val BYTE_PER_SAMPLE_DIVISOR = 8
internal const val FILE_POSITION = 0L
internal const val FORMAT_CHUNK_SIZE = 16
internal const val AUDIO_FORMAT_PCM = 1
/**
 * A 12-byte RIFF header, a 24-byte fmt chunk and an 8-byte data chunk header add up to 44.
 */
internal const val HEADER_SIZE = 44

// Hands this file's class to StringLookup when it loads
private val init = StringLookup.initFields(object {}.javaClass.enclosingClass, 3)
