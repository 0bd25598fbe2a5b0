/*
 * Holds one card's id, names, number and image URL, read from snake_case JSON keys by
 * kotlinx.serialization or Gson.
 */
package com.garmeren.mobrix.virtualassistant.remote.domain

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has no default, so kotlinx.serialization rejects JSON missing any key.
 */
@Serializable
data class Card(
  val id: String,
  @SerialName("card_name")
  @SerializedName("card_name")
  val cardName: String,
  @SerialName("embossed_name")
  @SerializedName("embossed_name")
  val embossedName: String,
  @SerialName("card_number")
  @SerializedName("card_number")
  val cardNumber: String,
  @SerialName("card_image_url")
  @SerializedName("card_image_url")
  val cardImageUrl: String,
)
