/*
 * Watches the shared token flag, which SetTokenSetAction and SetupBiometryDoneAction set. Once it
 * is true, it closes the navigation flow and reports the stored PIN.
 */
package com.garmeren.mobrix.authenticator

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.garmeren.mobrix.authenticatorData.useCases.AuthenticatorUseCase

internal class TokenSetEffect(
    private val navControllerInternal: NavHostController,
    private val navController: NavHostController,
    private val useCase: AuthenticatorUseCase,
    private val isTokenSet: MutableState<Boolean>,
    private val dependencies: AuthenticatorNavigationDependencies
) {
    @Composable
    operator fun invoke() {
        // Once the token is set, leave the flow and hand the stored PIN to the caller.
        LaunchedEffect(isTokenSet.value) {
            // The effect also runs when the flag is false, so it must return early then.
            if (!isTokenSet.value)
                return@LaunchedEffect

            finishFlow(navControllerInternal, navController)
            // If no PIN is in memory, onSetTokenDone is skipped, but the flow is still finished.
            useCase.getPinFromMemory()?.let {
                dependencies.onSetTokenDone(it)
            }
        }
    }
}
