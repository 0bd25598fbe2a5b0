/*
 * Serializable data record describing an audio connection; each property has a default, so
 * kotlinx.serialization decoding accepts input that omits any of them.
 */
package com.garmeren.mobrix.virtualassistant.voice.remote.domain.voiceEvents.server

import kotlinx.serialization.Serializable
import ypncmcas.t

@Serializable
data class AudioConnectedEvent(
    val eventType: String = t.a(36319),
    val sampleRate: Int = 16000,
    val sampleWidth: Int = 2,
    val channels: Int = 1,
) {
    /**
     * Replaces the data-class toString, interleaving t.a results with all four properties in
     * declaration order.
     */
    override fun toString(): String = buildString {
        append(t.a(36322))
        append(eventType)
        append(t.a(36323))
        append(sampleRate)
        append(t.a(36324))
        append(sampleWidth)
        append(t.a(36325))
        append(channels)
        append(t.a(36326))
    }
}
