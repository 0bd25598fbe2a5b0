/*
 * Serves as the activity-result callback for the settings screen and updates a shared Compose
 * state flag.
 */
package com.garmeren.mobrix.biometrics.setup

import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState

internal class SetupBiometricsIntroLauncherCallback(
    private val isBiometricEnrollmentMissing: (context: Context) -> Boolean,
    private val context: Context,
    private val biometricEntrollmentMissing: MutableState<Boolean>,
) : (ActivityResult) -> Unit {
    // Re-checks the enrollment state when returning from the settings screen
    override operator fun invoke(result: ActivityResult)  {
        // Writing the MutableState makes composables that read it recompose with the fresh
        // enrollment check.
        biometricEntrollmentMissing.value = isBiometricEnrollmentMissing(context)
    }
}
