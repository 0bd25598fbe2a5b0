/*
 * Serializable event holding full text with a status code, zero by default, and an optional status
 * message.
 */
package com.garmeren.mobrix.virtualassistant.voice.remote.domain.voiceEvents.server

import kotlinx.serialization.Serializable
import StringLookup.StringLookup

/**
 * Decoding fills absent fields from these defaults, including the event type from StringLookup.
 */
@Serializable
data class AudioProcessedEvent(
    val eventType: String = StringLookup.lookup(100835),
    val fullText: String,
    val statusCode: Int = 0,
    val statusMessage: String? = null
)
