/*
 * Reports biometry setup as done, passing false, and then sets the token flag so TokenSetEffect
 * finishes.
 */
package com.garmeren.mobrix.authenticator

import androidx.compose.runtime.MutableState

internal class SetupBiometryDoneAction(private val dependencies: AuthenticatorNavigationDependencies, private val isTokenSet: MutableState<Boolean>)  :
     () -> Unit{
    override fun invoke() {
        dependencies.onSetupBiometryDone(false)
        isTokenSet.value = true
    }
}
