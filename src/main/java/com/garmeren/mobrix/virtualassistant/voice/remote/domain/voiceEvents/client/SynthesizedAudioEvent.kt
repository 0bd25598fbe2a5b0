/*
 * Carries synthesized audio bytes as an okio ByteString and, unlike the other two events, has no
 * serialization annotation.
 */
package com.garmeren.mobrix.virtualassistant.voice.remote.domain.voiceEvents.client

import okio.ByteString
import StringLookup.StringLookup

data class SynthesizedAudioEvent(
    val data: ByteString
){
    override fun toString(): String {
        // The byte string's own text form sits between two looked-up fragments.
        return StringLookup.lookup(63163) + data + StringLookup.lookup(63164)
    }
}
