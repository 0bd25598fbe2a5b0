package com.garmeren.mobrix.virtualassistant.voice.test

/**
 * Represents the result of a voice test.
 * 
 * @property url The URL of the tested voice file
 * @property language The language code of the tested voice file
 * @property result The result text of the test
 * @property errors Optional list of error messages
 * 
 * @see VoiceItem
 * @see appendVoiceResultToCsv
 */
data class VoiceResult(
    val url: String,
    val language: String,
    val result: String,
    val errors: List<String>? = null
)
