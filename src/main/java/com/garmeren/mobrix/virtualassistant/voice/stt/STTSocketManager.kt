package com.garmeren.mobrix.virtualassistant.voice.stt

import kotlinx.serialization.json.Json

import StringLookup.StringLookup

private val TAG: String? = null

// Fills the fields of this file from the string table when the class is loaded
private val fieldsLoaded = StringLookup.loadFields(object {}.javaClass.enclosingClass, 2639)

// Global JSON configuration for serialization/deserialization
private val json = Json {
    // Unknown keys and loose JSON are accepted instead of throwing; default values are still
    // encoded.
    ignoreUnknownKeys = true
    isLenient = true
    encodeDefaults = true
}
