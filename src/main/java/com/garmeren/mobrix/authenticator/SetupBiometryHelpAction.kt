/*
 * A callable that forwards a biometry-setup help request to the navigation dependencies.
 */
package com.garmeren.mobrix.authenticator

internal class SetupBiometryHelpAction(private val dependencies: AuthenticatorNavigationDependencies)  : () -> Unit{
    override fun invoke() {
        dependencies.onSetupBiometryHelp()
    }
}
