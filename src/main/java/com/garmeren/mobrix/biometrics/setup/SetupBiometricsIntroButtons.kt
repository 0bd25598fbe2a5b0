/*
 * Draws the intro screen's vertical button stack: the primary button starts biometric setup and
 * the secondary skips it.
 */
package com.garmeren.mobrix.biometrics.setup

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.biometrics.setup.localization.SetupBiometricsLocalization
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent

internal class SetupBiometricsIntroButtons(
    private val localization: SetupBiometricsLocalization,
    private val setUpBiometrics: () -> Unit,
    private val userSkipBiometrics: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Both labels are read through getString() while composing, so they follow the
        // localization object given at construction.
        ButtonStackUDS(
            orientation = ButtonStackOrientation.Vertical,
            primaryContent = ButtonStackUDSContent(
                text = localization.setupBiometricsAction.getString(),
                onClick = setUpBiometrics,
            ),
            secondaryContent = ButtonStackUDSContent(
                text = localization.skipSetupAction.getString(),
                onClick = userSkipBiometrics,
            )
        )
    }
}
