/*
 * Holds the PIN screen settings: maximum and optional minimum length, illustration resource, top
 * bar navigation, localized texts, and keyboard overlay protection with an optional overlay
 * listener. A hidden deprecated constructor takes the same settings without a minimum and passes
 * null for it.
 */
package com.garmeren.mobrix.pin.ui

import androidx.compose.runtime.Stable
import com.garmeren.mobrix.pin.ui.localization.PinLocalization

/**
 * Only pinMaxChars and topNavigationType have no default, so every caller must supply both.
 */
@Stable
data class PinDependencies(
    val pinMaxChars : Int,
    val pinScreenIllustration : Int = R.drawable.padlock,
    val topNavigationType : TopBarNavigationType,
    val localization : PinLocalization = PinLocalization(),
    val pinKeyboardOverlayProtectionEnabled : Boolean = true,
    val pinMinChars: Int? = null,
    val onPinKeyboardOverlay: OnPinKeyboardOverlay? = null,

    ) {

    // Variant without pinMinChars; delegates with no minimum set.
    @Deprecated(message = "this is deprecated", level = DeprecationLevel.HIDDEN)
    constructor(
        pinMaxChars : Int,
        pinScreenIllustration : Int = R.drawable.padlock,
        topNavigationType : TopBarNavigationType,
        localization : PinLocalization = PinLocalization(),
        pinKeyboardOverlayProtectionEnabled : Boolean = true,
        onPinKeyboardOverlay: OnPinKeyboardOverlay? = null,
    ) : this(
        pinMaxChars,
        pinScreenIllustration,
        topNavigationType,
        localization,
        pinKeyboardOverlayProtectionEnabled,
        null,
        onPinKeyboardOverlay,
    )
}

/**
 * Module-internal constant of zero, paired by name with the nullable pinMinChars.
 */
internal const val MIN_CHAR_NULL_VALUE = 0
