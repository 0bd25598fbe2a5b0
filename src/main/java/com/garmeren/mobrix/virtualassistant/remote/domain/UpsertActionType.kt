/*
 * Names the two upsert outcomes, mapping each to the same lowercase wire name under both Gson and
 * kotlinx.serialization.
 */
package com.garmeren.mobrix.virtualassistant.remote.domain

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class UpsertActionType {
    @SerializedName("created")
    @SerialName("created")
    CREATED,

    @SerializedName("updated")
    @SerialName("updated")
    UPDATED
}
