/*
 * Bridges the biometric prompt's callbacks to a suspended coroutine. On success, the continuation
 * resumes with the authentication result. On an error, it resumes with whatever exception
 * mapToException picks for that error code, so the waiting caller sees a
 * SecurityAuthenticatorException thrown.
 */
package com.garmeren.mobrix.securestorage.model.authentication

import androidx.biometric.BiometricPrompt
import androidx.biometric.auth.AuthPromptCallback
import androidx.fragment.app.FragmentActivity

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation

internal class CoroutineAuthPromptCallback(private val continuation: CancellableContinuation<BiometricPrompt.AuthenticationResult>) :
    AuthPromptCallback() {

    override fun onAuthenticationError(
        activity: FragmentActivity?,
        errorCode: Int,
        errString: CharSequence
    ) {
        continuation.resumeWithException(mapToException(errorCode))
    }

    override fun onAuthenticationSucceeded(
        activity: FragmentActivity?,
        result: BiometricPrompt.AuthenticationResult
    ) {
        continuation.resume(result)
    }

    /**
     * A rejected attempt leaves the continuation pending, so only success or an error ends the
     * wait.
     */
    override fun onAuthenticationFailed(activity: FragmentActivity?) {}
}
