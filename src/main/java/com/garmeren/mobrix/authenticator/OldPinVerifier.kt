/*
 * Checks whether a hashed PIN equals the stored PIN by delegating to the use case's hash
 * comparison.
 */
package com.garmeren.mobrix.authenticator

import com.garmeren.mobrix.authenticatorData.useCases.AuthenticatorUseCase
import com.garmeren.mobrix.pin.ui.VerifyPinEqualsOldPin

internal class OldPinVerifier(private val useCase: AuthenticatorUseCase) : VerifyPinEqualsOldPin {
   override suspend fun isEqualOldPin(hashedPin: String): Boolean =
        useCase.checkHashedPinMatches(hashedPin)
}
