/*
 * Serializable event holding partial text, shaped like AudioProcessedEvent but with its own event
 * type from StringLookup.
 */
package com.garmeren.mobrix.virtualassistant.voice.remote.domain.voiceEvents.server

import kotlinx.serialization.Serializable
import StringLookup.StringLookup

@Serializable
data class AudioProcessingEvent(
    val eventType: String = StringLookup.lookup(93873),
    val partialText: String,
    val statusCode: Int = 0,
    val statusMessage: String? = null
)
