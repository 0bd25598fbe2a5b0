/*
 * Wraps a Boolean FlowCollector so it can collect a flow of any type T, navigating on the given
 * NavHostController before forwarding exactly one flag per received value.
 */
package com.garmeren.mobrix.authenticator

import androidx.navigation.NavHostController

import com.garmeren.mobrix.biometrics.setup.setupBiometrics
import com.garmeren.mobrix.pin.ui.navigateToCreatePin

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each refresh token state to a success flag, opening the biometrics or PIN setup screen on the way.
 */
class RefreshTokenStateCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val navController: NavHostController,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val isSuccess =
            when (value as AuthenticatorRefreshTokenState) {
                AuthenticatorRefreshTokenState.StartBiometryFlow -> {
                    navController.setupBiometrics()
                    true
                }

                // Unlike biometry setup, starting PIN creation reports false.
                AuthenticatorRefreshTokenState.StartPinFlow -> {
                    navController.navigateToCreatePin()
                    false
                }

                AuthenticatorRefreshTokenState.Success -> {
                    true
                }

                AuthenticatorRefreshTokenState.Waiting -> {
                    false
                }
            }

        // The flag is forwarded only after any navigation call has returned.
        collector.emit(isSuccess)
    }
}
