/*
 * Holds one event type, read and written under the JSON key event_id; a new instance starts as
 * EventType.PING.
 */
package com.garmeren.mobrix.virtualassistant.remote.domain

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PingPong(
    @SerializedName("event_id")
    @SerialName("event_id")
    val eventType: EventType = EventType.PING,
)
