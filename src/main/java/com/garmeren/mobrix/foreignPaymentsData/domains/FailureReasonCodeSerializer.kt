/*
 * Encodes FailureReasonCode as a plain string and decodes it back through
 * FailureReasonCode.fromString, allowing null in both directions.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import StringLookup.StringLookup

object FailureReasonCodeSerializer: KSerializer<FailureReasonCode?> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(StringLookup.lookup(71103), PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: FailureReasonCode?) {
        // A non-null code is written as its enum name; null is written as a fixed looked-up
        // string.
        encoder.encodeString(value?.name ?: StringLookup.lookup(71106))
    }

    override fun deserialize(decoder: Decoder): FailureReasonCode? {
        val string = decoder.decodeString()
        // An empty string decodes to null, while any other unrecognised text decodes to UNKNOWN.
        return if (string.isEmpty()) null else FailureReasonCode.fromString(string)
    }
}
