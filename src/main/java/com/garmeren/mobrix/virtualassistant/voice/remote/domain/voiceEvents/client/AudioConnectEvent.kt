/*
 * Holds an event type plus a sample rate, sample width and channel count, which default to 16000,
 * 2 and 1, and serializes them with a hand-written KSerializer. The descriptor marks all four
 * elements optional. deserialize starts from the defaults and overwrites whatever the input
 * contains. serialize leaves out fields equal to their defaults unless the format asks for
 * defaults to be encoded.
 */
package com.garmeren.mobrix.virtualassistant.voice.remote.domain.voiceEvents.client

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import StringLookup.StringLookup

@Serializable(with = AudioConnectEventSerializer::class)
data class AudioConnectEvent(
    val eventType: String = StringLookup.lookup(12230),

    val sampleRate: Int = 16000,
    val sampleWidth: Int = 2,
    val channels: Int = 1,
)

// Serial names are resolved through StringLookup at runtime, so the serializer is written by hand
internal object AudioConnectEventSerializer : KSerializer<AudioConnectEvent> {

    /**
     * The element order here fixes indices 0 to 3 used in deserialize and serialize; reordering
     * one side without the other mixes up fields.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor(StringLookup.lookup(69389)) {
            element<String>(StringLookup.lookup(69390), isOptional = true)
            element<Int>(StringLookup.lookup(69391), isOptional = true)
            element<Int>(StringLookup.lookup(69392), isOptional = true)
            element<Int>(StringLookup.lookup(69393), isOptional = true)
        }

    override fun deserialize(decoder: Decoder): AudioConnectEvent = decoder.decodeStructure(descriptor) {
        // These defaults apply to any element missing from the input. The eventType default comes
        // from its own lookup key, separate from the data class default.
        var eventType = StringLookup.lookup(12228)
        var sampleRate = 16000
        var sampleWidth = 2
        var channels = 1
        // Formats that decode sequentially supply all four elements in descriptor order, so each
        // one is read once by index, without the loop.
        if (decodeSequentially()) {
            eventType = decodeStringElement(descriptor, 0)
            sampleRate = decodeIntElement(descriptor, 1)
            sampleWidth = decodeIntElement(descriptor, 2)
            channels = decodeIntElement(descriptor, 3)
        } else {
            // Other formats return indices in input order: a repeated key overwrites the earlier
            // value, DECODE_DONE ends the loop, and an index outside 0 to 3 throws.
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> eventType = decodeStringElement(descriptor, 0)
                    1 -> sampleRate = decodeIntElement(descriptor, 1)
                    2 -> sampleWidth = decodeIntElement(descriptor, 2)
                    3 -> channels = decodeIntElement(descriptor, 3)
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }
        AudioConnectEvent(eventType, sampleRate, sampleWidth, channels)
    }

    override fun serialize(encoder: Encoder, value: AudioConnectEvent) = encoder.encodeStructure(descriptor) {
        // When defaults are not encoded, a value equal to its default is skipped. For example,
        // AudioConnectEvent(sampleRate = 48000) writes sampleRate, and writes eventType only if it
        // differs from the string for key 12231.
        if (shouldEncodeElementDefault(descriptor, 0) || value.eventType != StringLookup.lookup(12231)) {
            encodeStringElement(descriptor, 0, value.eventType)
        }
        if (shouldEncodeElementDefault(descriptor, 1) || value.sampleRate != 16000) {
            encodeIntElement(descriptor, 1, value.sampleRate)
        }
        if (shouldEncodeElementDefault(descriptor, 2) || value.sampleWidth != 2) {
            encodeIntElement(descriptor, 2, value.sampleWidth)
        }
        if (shouldEncodeElementDefault(descriptor, 3) || value.channels != 1) {
            encodeIntElement(descriptor, 3, value.channels)
        }
    }
}
