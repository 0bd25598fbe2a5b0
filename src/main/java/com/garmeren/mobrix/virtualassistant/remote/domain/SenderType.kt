/*
 * Three sender kinds, each tied to a lowercase JSON string for Gson and kotlinx; kotlinx rejects
 * any other string.
 */
package com.garmeren.mobrix.virtualassistant.remote.domain

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class SenderType {
    @SerializedName("agent")
    @SerialName("agent")
    AGENT,

    @SerializedName("bot")
    @SerialName("bot")
    BOT,

    @SerializedName("user")
    @SerialName("user")
    USER,
}
