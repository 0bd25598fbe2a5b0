/*
 * Optional name and avatar URL, both defaulting to null so absent JSON keys decode without error.
 */
package com.garmeren.mobrix.virtualassistant.remote.domain

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SenderInfo(
    val name: String? = null,
    @SerializedName("avatar_url")
    @SerialName("avatar_url")
    val avatarUrl: String? = null,
)
