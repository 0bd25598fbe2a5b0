/*
 * Helpers for biometric authentication backed by a crypto object. authenticateSecure starts a
 * Class3 prompt and suspends until CoroutineAuthPromptCallback resumes it. mapToException turns
 * the prompt's error codes into library exceptions. isBiometryAvailable tells callers whether a
 * given authenticator type can be used before they show a prompt.
 */
package com.garmeren.mobrix.securestorage.model.authentication

import android.content.Context

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.biometric.auth.AuthPromptHost
import androidx.biometric.auth.Class3BiometricAuthPrompt

import com.garmeren.mobrix.securestorage.model.exception.SecurityAuthenticatorException

import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun Class3BiometricAuthPrompt.authenticateSecure(
    host: AuthPromptHost,
    crypto: BiometricPrompt.CryptoObject
) = suspendCancellableCoroutine<BiometricPrompt.AuthenticationResult> { continuation ->
    val authPrompt = this.startAuthentication(
        host,
        crypto,
        CoroutineAuthPromptCallback(continuation)
    )

    // Cancelling the calling coroutine also cancels the open prompt, so the prompt does not
    // outlive the caller that is waiting on it.
    continuation.invokeOnCancellation {
        authPrompt.cancelAuthentication()
    }
}

internal fun mapToException(errorCode: Int): SecurityAuthenticatorException {
    // Both lockout codes share one exception, and any unlisted code, for example 5, becomes
    // NoHardwareException.
    return when (errorCode) {
        TOO_MANY_ATTEMPTS_SENSOR_DISABLED,
        TOO_MANY_ATTEMPTS_TRY_LATER -> SecurityAuthenticatorException.TooManyAttemptsException()
        NO_FINGERS_ADDED -> SecurityAuthenticatorException.HardwareNotSetup()
        AUTHENTICATION_DISMISSED -> SecurityAuthenticatorException.AuthenticationDismissed()
        else -> SecurityAuthenticatorException.NoHardwareException()
    }
}

/**
 * Any status other than BIOMETRIC_SUCCESS, such as having no enrolled biometrics, yields false.
 */
internal fun isBiometryAvailable(context: Context, biometryType: Int): Boolean {
    return BiometricManager.from(context)
        .canAuthenticate(biometryType) == BiometricManager.BIOMETRIC_SUCCESS
}
