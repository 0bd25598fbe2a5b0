/*
 * Converts between Gson trees and kotlinx JsonElement values by printing one as JSON text and
 * parsing that text with the other library, so nested structure carries across unchanged. Gson
 * calls these two methods for JsonElement values wherever this adapter is registered.
 */
package rs.seldedex.mBanking.mobrix.foreign_payments

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonNull
import com.google.gson.JsonParser
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.JsonElement as ElementJson

import java.lang.reflect.Type

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

import StringLookup.StringLookup

/**
 * Lets Gson serialize and deserialize kotlinx [JsonElement] values by passing them through as
 * raw JSON text.
 */
class KotlinxJsonElementAdapter : JsonSerializer<JsonElement>,
    JsonDeserializer<JsonElement> {
    override fun serialize(
        src: JsonElement?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): ElementJson {
        // A null source becomes JsonNull rather than being parsed.
        return if (src == null) {
            JsonNull.INSTANCE
        } else {
            JsonParser.parseString(src.toString())
        }
    }

    override fun deserialize(
        json: ElementJson?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): JsonElement {
        return if (json == null || json.isJsonNull) {
            // A null or JSON-null input parses a looked-up string, because the return type cannot
            // be null.
            Json.parseToJsonElement(StringLookup.lookup(1264))
        } else {
            Json.parseToJsonElement(json.toString())
        }
    }
}
