/*
 * Previews SetupBiometricsIntro with its Boolean argument true; every other argument matches
 * setupBiometricsIntroPreview, so the pair renders both states.
 */
package com.garmeren.mobrix.biometrics.setup

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.biometrics.setup.localization.SetupBiometricsLocalization

@Preview(
    showBackground = false
)
@Composable
private fun setupBiometricsIntroAltPreview() {
    // The one-argument lambda always returns false, and the Back action's callback does nothing.
    SetupBiometricsIntro(
        {},
        {},
        {},
        SetupBiometricsLocalization(),
        NavigationBarLeftAction.Back({}),
        true,
        { _ -> false },
        {},
    )
}
