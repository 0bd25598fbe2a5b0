package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonTransformingSerializer

import ypncmcas.t

/**
 * Each field also decodes from two alternative JSON keys; a missing defaultCode decodes as null.
 */
@OptIn(ExperimentalSerializationApi::class)
@KeepGeneratedSerializer
@Serializable(with = SelectableItemSerializer::class)
data class SelectableItem(
  val code: String,
  val name: String,
  val defaultCode: String? = null,
)

/**
 * The alternative keys are looked up at run time, so they cannot stand in @JsonNames: a field
 * missing under its own name is taken from the first alternative key present.
 */
@OptIn(ExperimentalSerializationApi::class)
internal object SelectableItemSerializer :
  JsonTransformingSerializer<SelectableItem>(SelectableItem.generatedSerializer()) {
  private val alternativeNames = mapOf(
    "code" to listOf(t.a(47249), t.a(47250)),
    "name" to listOf(t.a(47251), t.a(47252)),
    "defaultCode" to listOf(t.a(47253), t.a(47254)),
  )

  override fun transformDeserialize(element: JsonElement): JsonElement {
    if (element !is JsonObject) return element
    val fields = element.toMutableMap()
    alternativeNames.forEach { (name, keys) ->
      if (name !in fields) keys.firstOrNull { it in element }?.let { fields[name] = element.getValue(it) }
    }
    return JsonObject(fields)
  }
}
