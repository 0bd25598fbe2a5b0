/*
 * Result of a PIN strength check: either strong, or weak with exactly one reason.
 */
package com.garmeren.mobrix.pin.ui.creation.useCases

sealed class PinStrength {
    data object Strong : PinStrength()

    data class Weak(val pinWeaknessIssue: PinWeaknessIssue) : PinStrength()
}
