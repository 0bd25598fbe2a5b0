/*
 * Lists the reasons a conversation closed, each mapped to one lowercase wire string under both
 * kotlinx.serialization and Gson.
 */
package com.garmeren.mobrix.virtualassistant.remote.domain

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ConversationCloseReason{
    /**
     * FALSE and TRUE serialize as the strings "false" and "true", alongside the named reasons
     * below.
     */
    @SerialName("false")
    @SerializedName("false")
    FALSE,
    @SerialName("true")
    @SerializedName("true")
    TRUE,
    @SerialName("bot_not_reachable")
    @SerializedName("bot_not_reachable")
    BOT_NOT_REACHABLE,
    @SerialName("agent_not_reachable")
    @SerializedName("agent_not_reachable")
    AGENT_NOT_REACHABLE,
    @SerialName("user_not_reachable")
    @SerializedName("user_not_reachable")
    USER_NOT_REACHABLE,
    @SerialName("agent_exited")
    @SerializedName("agent_exited")
    AGENT_EXITED,
    @SerialName("user_exited")
    @SerializedName("user_exited")
    USER_EXITED,
    /**
     * OTHER maps only to "other"; neither library turns an unlisted string into OTHER by itself.
     */
    @SerialName("other")
    @SerializedName("other")
    OTHER
}
