package com.garmeren.mobrix.foreignpayments.dynamicform

import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicElement
import com.garmeren.mobrix.foreignPaymentsData.domains.FieldType
import com.garmeren.mobrix.foreignPaymentsData.domains.ValueAllowed
import com.garmeren.mobrix.foreignpayments.common.toFieldType

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

import StringLookup.StringLookup

private val TAG = DynamicFormScreenViewModel::class.simpleName

/**
 * Builds one GroupState per group key across all fields. If two groups share a key, associate
 * keeps the later one.
 */
internal fun initializeInputValues(
    dynamicFormApiResponse: List<DynamicElement>,
    details: Map<String, JsonElement>
): Map<String, GroupState> {
    val fields = dynamicFormApiResponse.flatMap { it.fields }
    val groups = fields.flatMap { it.group }
    return groups.associate { group ->
        val groupName = group.key
        // The first key segment looks up details, and each further segment steps into a nested
        // object.
        val groupKey = group.key.split(StringLookup.get(27042))

        // Walk down the nested objects along the remaining key segments
        var groupValue: JsonElement? = details[groupKey[0]]
        for (i in 1 until groupKey.size) {
            groupValue = (groupValue as? JsonObject)?.get(groupKey[i])
            // A missing segment or a non-object value along the path leaves groupValue null, so
            // the group starts empty.
            if (groupValue == null) break
        }

        var inputValue: Pair<String?, String?>? = when (groupValue) {
            is JsonPrimitive -> when (groupValue.isString) {
                true -> Pair(groupValue.content, groupValue.content)
                // Non-string primitives keep their JSON text, so numbers and booleans show
                // unquoted.
                false -> Pair(groupValue.toString(), groupValue.toString())
            }
            is JsonObject -> Pair(groupValue.toString(), groupValue.toString())
            is JsonNull -> null
            else -> null
        }

        // A SELECT value must match an allowed key, or the input is cleared. A match becomes key
        // and display name.
        if (toFieldType(group.type) == FieldType.SELECT) {
            val valueAllowed: ValueAllowed? = group.valuesAllowed?.find { it.key == inputValue?.first }
            inputValue = valueAllowed?.let {
                Pair(it.key, it.name)
            }
        }

        groupName to GroupState(
            inputValue = inputValue,
            inputState = if (inputValue == null) InputState.DEFAULT else InputState.VALID,
            isRequired = group.required,
        )
    }
}

// Splits every flat key into its segments and rebuilds the nested JSON objects
fun Map<String, String>.flatMapToNestedMap(): Map<String, JsonElement> {
    val nested: MutableMap<String, JsonElement> = mutableMapOf()

    for ((key, value) in this) {
        val keys = key.split(StringLookup.get(27039))
        // Replacing the root entry is fine here because createNestedStructure starts from the
        // existing object. Segments a,b then a,c yield a = {b, c}.
        nested[keys[0]] = createNestedStructure(value, keys, nested)
    }

    return nested
}

private fun createNestedStructure(
    value: String?,
    keys: List<String>,
    nested: MutableMap<String, JsonElement>
): JsonElement {
    return if (keys.size == 1) {
        // A null value becomes JsonNull, so the key is kept rather than dropped.
        value?.let { JsonPrimitive(it) } ?: JsonNull
    } else {
        val key = keys[0]
        val rest = keys.drop(1)
        // The existing object is copied so that earlier sibling entries survive. A primitive
        // already at this key is replaced by a new object.
        val subMap = (nested[key] as? JsonObject)?.toMutableMap() ?: mutableMapOf()
        val subItem = createNestedStructure(value, rest, subMap)
        subMap[rest[0]] = subItem
        JsonObject(subMap)
    }
}
