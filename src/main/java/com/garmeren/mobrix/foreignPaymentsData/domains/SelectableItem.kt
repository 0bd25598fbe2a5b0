package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

import ypncmcas.t

/**
 * Each field also decodes from two alternative JSON keys; a missing defaultCode decodes as null.
 */
@Serializable
data class SelectableItem(
  @JsonNames(t.a(47249), t.a(47250))
  val code: String,
  @JsonNames(t.a(47251), t.a(47252))
  val name: String,
  @JsonNames(t.a(47253), t.a(47254))
  val defaultCode: String? = null,
)
