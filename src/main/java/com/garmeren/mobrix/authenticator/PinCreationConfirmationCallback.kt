/*
 * Handles a confirmed PIN. On the change route it first changes the PIN and re-reads authenticator
 * state. It then secures the refresh token with the PIN and returns the refresh-token state
 * result.
 */
package com.garmeren.mobrix.authenticator

import androidx.navigation.NavHostController

import com.garmeren.mobrix.pin.ui.PinConfirmationCallBack

import kotlin.jvm.internal.Ref

internal class PinCreationConfirmationCallback(
    private val isChangeRoute: Ref.BooleanRef,
    private val viewModel: AuthenticatorViewModel,
    private val navControllerInternal: NavHostController
) : PinConfirmationCallBack {
    override suspend fun pinConfirmationCallback(pin: String): Boolean {
        // The flag is read at call time, so changes to the shared ref after construction still
        // apply.
        if (isChangeRoute.element) {
            viewModel.changePin(pin)
            viewModel.authenticatorState.authenticatorStateResult()
        }
        viewModel.setRefreshTokenSecuredWithPin(pin)
        return viewModel.authenticatorRefreshToken.refreshTokenState(
            navControllerInternal
        )
    }
}
