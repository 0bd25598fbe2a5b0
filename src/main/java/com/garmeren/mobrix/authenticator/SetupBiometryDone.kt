package com.garmeren.mobrix.authenticator

import com.garmeren.mobrix.biometrics.setup.SetupBiometricsResult

/**
 * Hands the setup result back unchanged and reports true to onSetupBiometryDone only on Success;
 * a failure goes on to the error screen, whose Later reports false.
 */
internal suspend fun setupBiometryDone(
    dependencies: AuthenticatorNavigationDependencies,
    setupBiometricsResult: SetupBiometricsResult<Unit>
): SetupBiometricsResult<Unit> = setupBiometricsResult.also {
    if (it is SetupBiometricsResult.Success) dependencies.onSetupBiometryDone.invoke(true)
}
