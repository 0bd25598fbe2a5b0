/*
 * Serializable event whose only field is its event type tag, read from StringLookup.
 */
package com.garmeren.mobrix.virtualassistant.voice.remote.domain.voiceEvents.client

import kotlinx.serialization.Serializable
import StringLookup.StringLookup

@Serializable
data class KeepAliveEvent(
    val eventType: String = StringLookup.get(38130)
)
