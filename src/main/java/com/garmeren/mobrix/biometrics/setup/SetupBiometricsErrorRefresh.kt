/*
 * Builds the error screen by passing the flag, both callbacks, the help action and the
 * localization unchanged to SetupBiometricsError.
 */
package com.garmeren.mobrix.biometrics.setup

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.biometrics.setup.localization.SetupBiometricsLocalization

private class SetupBiometricsErrorRefresh(
    private val isTooManyAttempts: Boolean,
    private val onLater: () -> Unit,
    private val onRetry: () -> Unit,
    private val onHelpAction: () -> Unit,
    private val localization: SetupBiometricsLocalization,
) {
    @Composable
    operator fun invoke() {
        // All arguments are named, so renaming a parameter of SetupBiometricsError breaks this
        // call at compile time.
        SetupBiometricsError(
            isTooManyAttempts = isTooManyAttempts,
            onLater = onLater,
            onRetry = onRetry,
            onHelpAction = onHelpAction,
            localization = localization,
        )
    }
}
