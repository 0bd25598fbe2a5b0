/*
 * Shows SetupBiometricsSuccess in the Compose preview with two empty callbacks, a default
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
private fun setupBiometricsSuccessPreview() {
    SetupBiometricsSuccess(
        {},
        { },
        SetupBiometricsLocalization(),
    )
}
