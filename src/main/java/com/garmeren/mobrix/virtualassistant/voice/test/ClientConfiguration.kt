/*
 * Serializable client description where the OS name, OS version and device model default to the
 * running device, and the socket headers must be supplied.
 */
package com.garmeren.mobrix.virtualassistant.voice.test

import android.os.Build

import kotlinx.serialization.Serializable

import StringLookup.StringLookup

@Serializable
data class ClientConfiguration(
    val clientOs: String = StringLookup.lookup(66744),
    val clientOsVersion: String = Build.VERSION.RELEASE,
    val clientModel: String = Build.MODEL,
    val socketHeaders: Map<String, String>
)
