/*
 * Reasons a PIN can be reported as weak, carried inside PinStrength.Weak.
 */
package com.garmeren.mobrix.pin.ui.creation.useCases

enum class PinWeaknessIssue {
    COMMON_PIN,
    SEQUENCE,
    MANY_REPEATED_CHARS,
    PIN_EQUAL_OLD
}
