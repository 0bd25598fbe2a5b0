/*
 * Builds the success screen by passing the done callback, the help action and the localization
 * unchanged to SetupBiometricsSuccess.
 */
package com.garmeren.mobrix.biometrics.setup

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.biometrics.setup.localization.SetupBiometricsLocalization

private class SetupBiometricsSuccessRefresh(
    private val onDone: () -> Unit,
    private val onHelpAction: () -> Unit,
    private val localization: SetupBiometricsLocalization,
) {
    @Composable
    operator fun invoke() {
        SetupBiometricsSuccess(
            onDone = onDone,
            onHelpAction = onHelpAction,
            localization = localization,
        )
    }
}
