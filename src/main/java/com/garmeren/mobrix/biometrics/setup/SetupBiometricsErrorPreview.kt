/*
 * Shows SetupBiometricsError in the Compose preview with the flag off, empty callbacks, a default
 * SetupBiometricsLocalization and no background.
 */
package com.garmeren.mobrix.biometrics.setup

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.biometrics.setup.localization.SetupBiometricsLocalization

@Preview(
    showBackground = false
)
@Composable
private fun setupBiometricsErrorPreview() {
    SetupBiometricsError(
        false,
        {},
        {},
        {},
        SetupBiometricsLocalization(),
    )
}
