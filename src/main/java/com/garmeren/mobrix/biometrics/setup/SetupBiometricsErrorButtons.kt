/*
 * Draws the error screen's two stacked buttons, with labels from an ErrorMessages value and the
 * retry and later callbacks assigned to the primary and secondary slots by the too-many-attempts
 * flag.
 */
package com.garmeren.mobrix.biometrics.setup

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent

internal class SetupBiometricsErrorButtons(
    private val errorMessages: ErrorMessages,
    private val isTooManyAttempts: Boolean,
    private val onRetry: () -> Unit,
    private val onLater: () -> Unit,
) {
    /**
     * In the other case the primary button runs onLater and the secondary runs onRetry, so the
     * caller's primary and secondary texts must match the flag it passes.
     */
    @Composable
    operator fun invoke() {
        // After too many attempts the primary action becomes retry and the secondary one later
        ButtonStackUDS(
            orientation = ButtonStackOrientation.Vertical,
            primaryContent = ButtonStackUDSContent(
                text = errorMessages.primary,
                onClick = if (isTooManyAttempts) onRetry else onLater,
            ),
            secondaryContent = ButtonStackUDSContent(
                text = errorMessages.secondary,
                onClick = if (isTooManyAttempts) onLater else onRetry,
            ),
        )
    }
}
