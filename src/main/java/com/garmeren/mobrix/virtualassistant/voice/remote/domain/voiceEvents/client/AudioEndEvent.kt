/*
 * Serializable event with a StringLookup event type tag, a status code that defaults to 0, and a
 * message that defaults to null.
 */
package com.garmeren.mobrix.virtualassistant.voice.remote.domain.voiceEvents.client

import kotlinx.serialization.Serializable
import StringLookup.StringLookup

@Serializable
data class AudioEndEvent(
    val eventType: String = StringLookup.get(34414),
    val statusCode: Int = 0,
    val statusMessage: String? = null
)
