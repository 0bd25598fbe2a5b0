/*
 * Serializable data record describing an audio error; since each property has a default, decoding
 * accepts input omitting any of them, leaving eventSource null and errorCode 0.
 */
package com.garmeren.mobrix.virtualassistant.voice.remote.domain.voiceEvents.server

import kotlinx.serialization.Serializable
import ypncmcas.t

@Serializable
data class AudioErrorEvent(
    val eventType: String = t.a(93536),
    val eventSource: String? = null,
    val errorCode: Int = 0
) {
    override fun toString(): String {
        return buildString {
            append(t.a(93539))
            append(eventType)
            append(t.a(93540))
            // A null eventSource is written as the text null, which is how StringBuilder appends a
            // null String.
            append(eventSource)
            append(t.a(93541))
            append(errorCode)
            append(t.a(93542))
        }
    }
}
