/*
 * Holds a button's title, payload, optional icon and auto_disable flag, read from JSON by
 * kotlinx.serialization or Gson.
 */
package com.garmeren.mobrix.virtualassistant.remote.domain

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With kotlinx.serialization, icon and autoDisable become null when their keys are absent.
 */
@Serializable
data class Button(
  val title: String,
  val payload: String,
  val icon: String? = null,
  @SerialName("auto_disable")
  @SerializedName("auto_disable")
  val autoDisable: Boolean? = null
)
