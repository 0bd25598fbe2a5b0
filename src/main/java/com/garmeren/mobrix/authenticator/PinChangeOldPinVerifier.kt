/*
 * For PIN change, confirms that the entered old PIN, already hashed, matches the stored one using
 * the use case.
 */
package com.garmeren.mobrix.authenticator

import com.garmeren.mobrix.authenticatorData.useCases.AuthenticatorUseCase
import com.garmeren.mobrix.pin.ui.PinChangeInteractionsInterface

internal class PinChangeOldPinVerifier(private val useCase: AuthenticatorUseCase) : PinChangeInteractionsInterface {
    override suspend fun onEnterOldPin(hashed: String): Boolean =
        useCase.checkHashedPinMatches(hashed)

}
