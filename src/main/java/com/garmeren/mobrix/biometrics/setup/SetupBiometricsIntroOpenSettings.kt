/*
 * Wraps a settings-opening function and its launcher as a no-argument () -> Unit, so it can be
 * used as a plain click handler.
 */
package com.garmeren.mobrix.biometrics.setup

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

internal class SetupBiometricsIntroOpenSettings(
    private val openSettingToSetupDeviceBiometrics: (ManagedActivityResultLauncher<Intent, ActivityResult>) -> Unit,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) : () -> Unit {
    override operator fun invoke()  {
        // The stored launcher is passed on each call, so its result goes to whatever callback the
        // launcher was created with.
        openSettingToSetupDeviceBiometrics(launcher)
    }
}
