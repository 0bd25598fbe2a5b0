/*
 * Holds a titled link path, an automatic-open flag and an optional delay, null by default.
 */
package com.garmeren.mobrix.virtualassistant.ui

data class Deeplink(
    val title: String,
    val path: String,
    val automaticOpen: Boolean,
    val openDelayMs: Int? = null
)
