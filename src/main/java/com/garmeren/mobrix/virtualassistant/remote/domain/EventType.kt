/*
 * Lists the event kinds, each with one wire string used by both kotlinx.serialization and Gson and
 * repeated in serializedName.
 */
package com.garmeren.mobrix.virtualassistant.remote.domain

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class EventType(val serializedName: String) {
    /**
     * Each entry repeats its string three times, and all three must match, or the two libraries
     * and serializedName will name the same event differently.
     */
    @SerialName("agent-message")
    @SerializedName("agent-message")
    AGENT_MESSAGE("agent-message"),

    @SerialName("visitor-message")
    @SerializedName("visitor-message")
    VISITOR_MESSAGE("visitor-message"),

    @SerialName("ping")
    @SerializedName("ping")
    PING("ping"),

    @SerialName("pong")
    @SerializedName("pong")
    PONG("pong"),

    @SerialName("ack")
    @SerializedName("ack")
    ACK("ack"),

    @SerialName("error")
    @SerializedName("error")
    ERROR("error"),
}
