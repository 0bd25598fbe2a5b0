/*
 * Previews SetupBiometricsIntro with its Boolean argument false, using empty callbacks, a default
 * SetupBiometricsLocalization and a Back left action.
 */
package com.garmeren.mobrix.biometrics.setup

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.biometrics.setup.localization.SetupBiometricsLocalization

@Preview(
    showBackground = false
)
@Composable
private fun setupBiometricsIntroPreview() {
    // Flipping only the sixth argument gives setupBiometricsIntroAltPreview, so changes here
    // should be mirrored there.
    SetupBiometricsIntro(
        {},
        {},
        {},
        SetupBiometricsLocalization(),
        NavigationBarLeftAction.Back({}),
        false,
        { _ -> false },
        {},
    )
}
