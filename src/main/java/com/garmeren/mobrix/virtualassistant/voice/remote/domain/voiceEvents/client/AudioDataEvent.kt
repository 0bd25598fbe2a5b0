/*
 * Serializable event holding one audio chunk as a string, plus an event type tag read from
 * StringLookup.
 */
package com.garmeren.mobrix.virtualassistant.voice.remote.domain.voiceEvents.client

import kotlinx.serialization.Serializable
import StringLookup.StringLookup

@Serializable
data class AudioDataEvent(
    val eventType: String = StringLookup.get(59895),
    val chunk: String
)
