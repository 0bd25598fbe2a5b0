/*
 * Stores the PIN held in memory through setPinInStorage when biometry is available, and maps the
 * outcome to a setup result. Unavailable biometry, an InvalidKeyException or any other security
 * exception gives Error, while too many attempts gives ErrorTooManyRequests.
 */
package com.garmeren.mobrix.authenticator

import android.content.Context

import com.garmeren.mobrix.authenticatorData.useCases.AuthenticatorUseCase
import com.garmeren.mobrix.biometrics.setup.SetupBiometricsResult
import com.garmeren.mobrix.securestorage.model.exception.SecurityAuthenticatorException

import java.security.InvalidKeyException

internal suspend fun setupBiometryWithPin(
    authenticatorUseCase: AuthenticatorUseCase,
    context: Context
): SetupBiometricsResult<Unit> {
    // Without a PIN in memory there is nothing to store, which counts as success.
    val pin = authenticatorUseCase.getPinFromMemory()
        ?: return SetupBiometricsResult.Success(Unit)

    return try {
        // Checked first, so nothing is written to storage when biometry is unavailable.
        if (!authenticatorUseCase.isBiometryAvailable()) {
            SetupBiometricsResult.Error
        } else {
            authenticatorUseCase.setPinInStorage(pin, true)
            SetupBiometricsResult.Success(Unit)
        }
    } catch (exception: SecurityAuthenticatorException) {
        if (exception is SecurityAuthenticatorException.TooManyAttemptsException) {
            SetupBiometricsResult.ErrorTooManyRequests
        } else {
            SetupBiometricsResult.Error
        }
    } catch (exception: InvalidKeyException) {
        // Exceptions of other types are not caught here and propagate to the caller.
        SetupBiometricsResult.Error
    }
}
