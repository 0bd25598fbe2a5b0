/*
 * Holds settings shared by PIN screens; only this module can construct it.
 */
package com.garmeren.mobrix.pin.ui.creation

data class CommonPinScreensData internal constructor(
    val totalChars: Int,
    val illustrationIcon: Int,
    val isChangePin: Boolean,
    val minChars: Int? = null,
)
