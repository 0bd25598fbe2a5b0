/*
 * Describes an allowed value as a key and name pair, with a hand-written kotlinx serializer that
 * encodes and decodes it as a two-element structure. The serializer's descriptor declares key at
 * index 0 and name at index 1. Both serialize and deserialize depend on that index order. The
 * serial name and element names are fetched from StringLookup when the object initializes.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.InternalSerializationApi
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
import kotlinx.serialization.internal.throwMissingFieldException
import StringLookup.StringLookup

@Serializable(with = ValueAllowedSerializer::class)
data class ValueAllowed(
    val key: String,
    val name: String,
) {
    /**
     * Builds the text by placing key and name between three StringLookup entries.
     */
    override fun toString(): String {
        return StringLookup.get(98220) + key +
            StringLookup.get(98221) + name + StringLookup.get(98222)
    }
}

// The descriptor and element names are resolved from the string table at runtime,
// so they cannot be given as @SerialName constants.
internal object ValueAllowedSerializer : KSerializer<ValueAllowed> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor(StringLookup.get(56100)) {
            element<String>(StringLookup.get(56101))
            element<String>(StringLookup.get(56102))
        }

    @OptIn(InternalSerializationApi::class)
    override fun deserialize(decoder: Decoder): ValueAllowed =
        decoder.decodeStructure(descriptor) {
            var key: String? = null
            var name: String? = null
            // Bit mask of fields read: 1 means key and 2 means name, so 3 means both are present.
            var seen = 0
            // In sequential mode the format supplies every element in descriptor order, so both
            // fields are read directly and marked as seen.
            if (decodeSequentially()) {
                key = decodeStringElement(descriptor, 0)
                name = decodeStringElement(descriptor, 1)
                seen = 3
            } else {
                while (true) {
                    // Any index other than 0 or 1 fails the decode rather than being skipped.
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            key = decodeStringElement(descriptor, 0)
                            seen = seen or 1
                        }
                        1 -> {
                            name = decodeStringElement(descriptor, 1)
                            seen = seen or 2
                        }
                        else -> throw SerializationException("An unknown field for index $index")
                    }
                }
            }
            // For example, input with only key gives seen = 1, and 1 and 3 = 1 ≠ 3, so decoding
            // throws before the !! assertions are reached.
            if (seen and 3 != 3) {
                throwMissingFieldException(seen, 3, descriptor)
            }
            ValueAllowed(key!!, name!!)
        }

    override fun serialize(encoder: Encoder, value: ValueAllowed) {
        encoder.encodeStructure(descriptor) {
            // Writes elements in the descriptor's index order, matching what the sequential decode
            // path expects.
            encodeStringElement(descriptor, 0, value.key)
            encodeStringElement(descriptor, 1, value.name)
        }
    }
}
