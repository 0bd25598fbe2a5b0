/*
 * Payload for one visitor message, with field names mapped for Gson and annotated for kotlinx
 * serialization; systemText may be left out.
 */
package com.garmeren.mobrix.virtualassistant.remote.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.UUID
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The id is marked excluded for both serializers, so kotlinx decoding fills it with a new random
 * UUID instead of reading it.
 */
@Serializable
data class VisitorMessage(
    @Expose
    val text: String,
    @Expose
    @SerializedName("input_type")
    val inputType: String,
    @Expose
    @SerializedName("system_text")
    val systemText: String? = null,
    @Expose(serialize = false, deserialize = false)
    @Transient
    val id: String = UUID.randomUUID().toString()
)
