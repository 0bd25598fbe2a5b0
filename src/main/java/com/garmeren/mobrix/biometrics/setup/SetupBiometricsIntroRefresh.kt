/*
 * Builds the intro screen by passing eight values unchanged to SetupBiometricsIntro: the help,
 * setup and skip callbacks, the localization, the navigation bar's left action, the loading flag,
 * and two functions. One checks whether biometric enrollment is missing for a Context, and the
 * other opens the device settings through an activity-result launcher.
 */
package com.garmeren.mobrix.biometrics.setup

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import com.garmeren.mobrix.biometrics.setup.localization.SetupBiometricsLocalization

private class SetupBiometricsIntroRefresh(
    private val onHelpAction: () -> Unit,
    private val setUpBiometrics: () -> Unit,
    private val userSkipBiometrics: () -> Unit,
    private val localization: SetupBiometricsLocalization,
    private val navigationBarUDSLeftAction: NavigationBarLeftAction,
    private val authenticationLoading: Boolean,
    private val isBiometricEnrollmentMissing: (context: Context) -> Boolean,
    private val openSettingToSetupDeviceBiometrics: (ManagedActivityResultLauncher<Intent, ActivityResult>) -> Unit
) {
    @Composable
    operator fun invoke() {
        // Each argument is named and matches a constructor value one to one, so a new parameter on
        // SetupBiometricsIntro needs both a field here and an entry in this call.
        SetupBiometricsIntro(
            onHelpAction = onHelpAction,
            setUpBiometrics = setUpBiometrics,
            userSkipBiometrics = userSkipBiometrics,
            localization = localization,
            navigationBarUDSLeftAction = navigationBarUDSLeftAction,
            authenticationLoading = authenticationLoading,
            isBiometricEnrollmentMissing = isBiometricEnrollmentMissing,
            openSettingToSetupDeviceBiometrics = openSettingToSetupDeviceBiometrics,
        )
    }
}
