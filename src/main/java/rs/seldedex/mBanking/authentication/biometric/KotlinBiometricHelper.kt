package rs.seldedex.mBanking.authentication.biometric

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import kotlinx.coroutines.suspendCancellableCoroutine

import rs.seldedex.mBanking.ResourceManager.ResourceConstants
import rs.seldedex.mBanking.ResourceManager.ResourceManager

import StringLookup.StringLookup

object KotlinBiometricHelper {
    suspend fun authenticate(activity: FragmentActivity): Boolean {
        // Suspends until the prompt reports its result. Returns true only on a successful strong
        // biometric match, and false on any error or cancel.
        return suspendCancellableCoroutine { continuation ->
            val executor = ContextCompat.getMainExecutor(activity)

            // Device credentials are not offered because only BIOMETRIC_STRONG is allowed. In that
            // case the builder requires a negative button text, or build() throws.
            val promptInfo=BiometricPrompt.PromptInfo.Builder()
                .setTitle(
                    ResourceManager.getString(
                        ResourceConstants.FINGERPRINT_AUTHENTICATION,
                        StringLookup.lookup(23125)
                    )
                )
                .setSubtitle(
                    ResourceManager.getString(
                        ResourceConstants.FINGERPRINT_AUTHENTICATION,
                        StringLookup.lookup(23126)
                    )
                )
                .setNegativeButtonText(
                    ResourceManager.getString(
                        ResourceConstants.GENERAL,
                        StringLookup.lookup(23127)
                    )
                )
                .setAllowedAuthenticators(
                    BiometricManager.Authenticators.BIOMETRIC_STRONG)
                .build()

            // The prompt can report several results, but the continuation may only be resumed once.
            val biometricPrompt = BiometricPrompt(activity, executor, object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    if (continuation.isActive) {
                        continuation.resume(true) {}
                    }
                }

                // This covers the user pressing the negative button or dismissing the prompt, so
                // both end with false.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    if (continuation.isActive) {
                        continuation.resume(false) {}
                    }
                }

                // This is reported for each rejected attempt while the prompt stays open for
                // another try, so it resolves nothing: a later match or error ends the wait.
                override fun onAuthenticationFailed() {
                }
            })

            biometricPrompt.authenticate(promptInfo)

            continuation.invokeOnCancellation {
            }
        }
    }
}
