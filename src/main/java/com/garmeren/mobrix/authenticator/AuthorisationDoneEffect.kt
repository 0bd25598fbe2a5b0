/*
 * Closes the authorisation flow once the shared readiness flag turns true, which
 * AuthorisationPinInteraction sets after a successful PIN. A keyed launched effect then leaves the
 * flow and passes the authorisation ID and the PIN held in memory to the caller's callback.
 */
package com.garmeren.mobrix.authenticator

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.garmeren.mobrix.authenticatorData.useCases.AuthenticatorUseCase
import StringLookup.StringLookup

internal class AuthorisationDoneEffect(
    private val navControllerInternal: NavHostController,
    private val navController: NavHostController,
    private val authorisationID: Int?,
    private val dependencies: AuthenticatorNavigationDependencies,
    private val useCase: AuthenticatorUseCase,
    private val isAuthorizationReady: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // Keyed on the flag, so the block reruns on each change; a false value returns at once.
        LaunchedEffect(isAuthorizationReady.value) {
            if (!isAuthorizationReady.value) return@LaunchedEffect
            // The flow is finished before the ID is checked, so it closes even when the ID is
            // invalid.
            finishFlow(navControllerInternal, navController)
            // Only a positive ID reaches the callback; null, zero or negative just logs an error.
            if (authorisationID != null && authorisationID > 0) {
                dependencies.onTokenAuthorisationDone(authorisationID, useCase.getPinFromMemory())
            } else {
                Log.e(
                    StringLookup.lookup(33049),
                    StringLookup.lookup(33050)
                )
            }
        }
    }
}
