/*
 * Builds the authenticator view model with its use case injected.
 */
package com.garmeren.mobrix.authenticator

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garmeren.mobrix.authenticatorData.useCases.AuthenticatorUseCase

internal class AuthenticatorViewModelFactory(
    private val useCase: AuthenticatorUseCase
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored: each call returns a new AuthenticatorViewModel cast to T, so only
     * that type may be requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AuthenticatorViewModel(useCase) as T
    }
}
