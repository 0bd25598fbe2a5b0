/*
 * A serializable server event reporting cancelled audio, with a status code and optional status
 * and message texts.
 */
package com.garmeren.mobrix.virtualassistant.voice.remote.domain.voiceEvents.server

import kotlinx.serialization.Serializable
import StringLookup.StringLookup

@Serializable
data class AudioCancelledEvent(
    val eventType: String = StringLookup.lookup(40987),
    val statusCode: Int = 0,
    val statusMessage: String? = null,
    val message: String? = null
){
    /**
     * A null statusMessage or message shows as the text null.
     */
    override fun toString(): String {
        return StringLookup.lookup(40990) + eventType + StringLookup.lookup(40991) + statusMessage +
            StringLookup.lookup(40992) + message + StringLookup.lookup(40993)
    }
}
