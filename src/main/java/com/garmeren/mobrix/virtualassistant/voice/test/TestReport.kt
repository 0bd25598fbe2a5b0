/*
 * Serializable report holding start and end times as strings, network and client configuration,
 * and the list of Test records.
 */
package com.garmeren.mobrix.virtualassistant.voice.test

import kotlinx.serialization.Serializable

@Serializable
data class TestReport(
    val timeStart: String,
    val timeEnd: String,
    val networkConfiguration: String,
    val clientConfiguration: ClientConfiguration,
    val tests: List<Test>
)
