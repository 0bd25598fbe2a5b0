/*
 * Draws the success screen's one button, which runs onDone.
 */
package com.garmeren.mobrix.biometrics.setup

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.biometrics.setup.localization.SetupBiometricsLocalization
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent

internal class SetupBiometricsSuccessButtons(
    private val localization: SetupBiometricsLocalization,
    private val onDone: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // No orientation is given, so ButtonStackUDS's default applies, and with no secondary
        // content it shows only one button.
        ButtonStackUDS(
            primaryContent = ButtonStackUDSContent(
                text = localization.successContinueAction.getString(),
                onClick = onDone,
            )
        )
    }
}
