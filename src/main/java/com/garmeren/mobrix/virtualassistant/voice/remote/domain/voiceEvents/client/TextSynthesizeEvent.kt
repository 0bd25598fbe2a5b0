/*
 * A serializable client request that carries SSML markup to be synthesized, tagged with an event
 * type taken from a string lookup.
 */
package com.garmeren.mobrix.virtualassistant.voice.remote.domain.voiceEvents.client

import kotlinx.serialization.Serializable
import StringLookup.StringLookup

@Serializable
data class TextSynthesizeEvent(
    val eventType: String = StringLookup.lookup(1163),
    val ssml: String
){
    /**
     * Both fields appear in order, joined by looked-up fragments.
     */
    override fun toString(): String {
        return StringLookup.lookup(1167) + eventType + StringLookup.lookup(1168) + ssml + StringLookup.lookup(1169)
    }
}
