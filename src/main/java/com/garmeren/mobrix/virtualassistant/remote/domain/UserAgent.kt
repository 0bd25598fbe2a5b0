package com.garmeren.mobrix.virtualassistant.remote.domain

import kotlinx.serialization.Serializable
import ypncmcas.t

/**
 * Platform, software name and SDK fields default to values from t.a; the model, versions and
 * application name stay null unless the caller passes them.
 */
@Serializable
data class UserAgent(
    // Device model
    val deviceModel: String? = null,

    // Device platform
    val devicePlatform: String? = t.a(23563),

    // Device software name
    val deviceSoftwareName: String? = t.a(23563),

    // Device software version
    val deviceSoftwareVersion: String? = null,

    // Name of the application
    val applicationName: String? = null,

    // Version of the application
    val applicationVersion: String? = null,

    // Name of the SDK if any
    val sdkName: String? = t.a(23564),

    // Version of the SDK
    val sdkVersion: String? = t.a(23565)
)
