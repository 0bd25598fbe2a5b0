/*
 * Turns a JSON string into a RaiCareConfiguration, building a fresh Json instance on every call.
 */
@file:JvmName("RaiCareConfigurationKt")

package com.garmeren.mobrix.pfmraicare.config

import kotlinx.serialization.json.Json

fun parseConfiguration(json: String): RaiCareConfiguration {
    val jsonFormat = Json {
        // Unknown keys in the input are skipped rather than failing; a missing required field
        // still throws.
        ignoreUnknownKeys = true
        isLenient = true
        encodeDefaults = true
    }

    return jsonFormat.decodeFromString(
        deserializer = RaiCareConfiguration.serializer(),
        string = json
    )
}
