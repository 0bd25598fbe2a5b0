/*
 * Clears the current focus first, then invokes the country-selection navigation callback.
 */
package com.garmeren.mobrix.otp.emailscreen

import androidx.compose.ui.focus.FocusManager

internal fun clearFocusAndNavigateToCountrySelection(
    focusManager: FocusManager,
    onNavigateCountrySelection: () -> Unit
) {
    focusManager.clearFocus()
    onNavigateCountrySelection()
}
