package com.garmeren.mobrix.virtualassistant.remote.domain

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents a deep-link.
 *
 * @property title The deep-link title.
 * @property path The actual deep-link.
 * @property automaticOpen Indicates whether the deep-link should be opened automatically.
 * @property openDelayMs Specifies the delay (in milliseconds) before automatically opening the deep-link.
 */
@Serializable
data class Deeplink(
  val title: String,
  val path: String,
  @SerialName("automatic_open") @SerializedName("automatic_open") val automaticOpen: Boolean? = null,
  @SerialName("open_delay_ms") @SerializedName("open_delay_ms") val openDelayMs: Int? = null,
)
