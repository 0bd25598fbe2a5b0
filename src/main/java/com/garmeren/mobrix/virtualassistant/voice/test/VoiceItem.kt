package com.garmeren.mobrix.virtualassistant.voice.test

/**
 * Represents a single voice input test item with its URL and expected language.
 * 
 * @property url The URL pointing to the voice audio file
 * @property language The expected language code
 */
data class VoiceItem(
    val url: String,
    val language: String
)
