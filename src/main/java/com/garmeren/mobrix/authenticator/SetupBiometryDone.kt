package com.garmeren.mobrix.authenticator

import com.garmeren.mobrix.biometrics.setup.SetupBiometricsResult

/**
 * Always returns Success after reporting true to onSetupBiometryDone.
 */
internal suspend fun setupBiometryDone(
    dependencies: AuthenticatorNavigationDependencies,
    setupBiometricsResult: SetupBiometricsResult<Unit>
): SetupBiometricsResult<Unit> = SetupBiometricsResult.Success(Unit).also {
    dependencies.onSetupBiometryDone.invoke(true)
}
