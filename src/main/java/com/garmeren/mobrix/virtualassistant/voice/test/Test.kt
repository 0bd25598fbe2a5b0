/*
 * Serializable record of one test: file name, language, error messages and its resultStt string.
 */
package com.garmeren.mobrix.virtualassistant.voice.test

import kotlinx.serialization.Serializable

@Serializable
data class Test(
    val fileName: String,
    val language: String,
    val errors: List<String>,
    val resultStt: String
)
