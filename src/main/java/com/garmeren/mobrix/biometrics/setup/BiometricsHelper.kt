/*
 * Wraps the AndroidX BiometricPrompt for strong biometrics as a suspending call, reads what
 * BiometricManager reports about the device, and launches a system settings screen for setting up
 * biometrics. authenticationDialog turns the prompt's callbacks into a callbackFlow and returns
 * the first result sent. Taking that result closes the flow, which cancels the prompt. The two
 * capability checks read the same canAuthenticate(BIOMETRIC_STRONG) status but map it differently:
 * one answers whether hardware exists, the other whether enrollment is still missing.
 */
package com.garmeren.mobrix.biometrics.setup

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.garmeren.mobrix.biometrics.setup.localization.BiometricsLocalizationDialog
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import ypncmcas.t

object BiometricsHelper {
    suspend fun authenticationDialog(
        context: Context,
        localization: BiometricsLocalizationDialog
    ): SetupBiometricsResult<BiometricPrompt.AuthenticationResult> {
        // BiometricPrompt needs a FragmentActivity, so the context's wrapper chain is searched for
        // one; a context without one throws before any prompt is shown.
        val fragmentActivity =
            context.getFragmentActivity<FragmentActivity>()
                ?: throw IllegalStateException(t.a(67556))
        // Each callback offers its result with trySend, and flow.first() keeps only the first
        // value, then cancels collection, which runs the awaitClose block.
        val flow = callbackFlow {
            // The prompt delivers its callbacks on the main thread.
            val mainExecutor = ContextCompat.getMainExecutor(fragmentActivity)
            val biometricPrompt = BiometricPrompt(
                fragmentActivity,
                mainExecutor,
                object : BiometricPrompt.AuthenticationCallback() {
                    // Temporary and permanent lockout both map to ErrorTooManyRequests; every
                    // other code, including the user pressing the negative button, maps to Error.
                    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                        trySend(
                            when (errorCode) {
                                BiometricPrompt.ERROR_LOCKOUT -> {
                                    // The "errorCode" is actually BIOMETRIC_ERROR_LOCKOUT (7)
                                    SetupBiometricsResult.ErrorTooManyRequests
                                }

                                BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> {
                                    // The "errorCode" is actually BIOMETRIC_ERROR_LOCKOUT_PERMANENT (9)
                                    SetupBiometricsResult.ErrorTooManyRequests
                                }

                                else -> {
                                    SetupBiometricsResult.Error
                                }
                            }
                        )
                    }

                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        trySend(SetupBiometricsResult.Success(result))
                    }

                    // This fires for a rejected biometric while the prompt stays open, but because
                    // first() completes on this value, one unrecognised attempt ends the call with
                    // Error.
                    override fun onAuthenticationFailed() {
                        trySend(SetupBiometricsResult.Error)
                    }
                })
            // When only BIOMETRIC_STRONG is allowed, device-credential fallback is off, so the
            // builder requires a negative button text and throws without one.
            val dialogContent = BiometricPrompt.PromptInfo.Builder()
                .setTitle(localization.dialogTitle.getString(context))
                .setNegativeButtonText(localization.dialogCancel.getString(context))
                .setAllowedAuthenticators(BIOMETRIC_STRONG)
                .build()
            biometricPrompt.authenticate(dialogContent)
            // Runs once first() has a value or the calling coroutine is cancelled, dismissing a
            // prompt that may still be showing.
            awaitClose {
                biometricPrompt.cancelAuthentication()
            }
        }
        return flow.first()
    }

    /**
     * An unknown status gives null; NONE_ENROLLED and SECURITY_UPDATE_REQUIRED count as hardware
     * present because a sensor exists even though it can't be used yet; any unlisted status falls
     * to false.
     */
    fun hasBiometricHardware(context: Context): Boolean? {
        return when (BiometricManager.from(context).canAuthenticate(BIOMETRIC_STRONG)) {
            BiometricManager.BIOMETRIC_STATUS_UNKNOWN -> null
            BiometricManager.BIOMETRIC_SUCCESS -> true
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> false
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> true
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> false
            BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED -> false
            BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED -> true
            else -> false
        }
    }

    /**
     * An unknown status yields true here, while hasBiometricHardware returns null for the same
     * status.
     */
    internal fun isBiometricEnrollmentMissing(context: Context): Boolean {
        return when (BiometricManager.from(context).canAuthenticate(BIOMETRIC_STRONG)) {
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> true
            BiometricManager.BIOMETRIC_STATUS_UNKNOWN -> true
            else -> false
        }
    }

    /**
     * Returns the receiver if it already is the requested type, otherwise unwraps baseContext one
     * step at a time and returns null once it reaches a context that is not a ContextWrapper.
     */
    private inline fun <reified Activity : FragmentActivity> Context.getFragmentActivity(): Activity? {
        if (this is Activity) return this
        var context: Context = this
        while (context is ContextWrapper) {
            context = context.baseContext
            if (context is Activity) return context
        }
        return null
    }

    internal fun openSettingToSetupDeviceBiometrics(launcher: ManagedActivityResultLauncher<Intent, ActivityResult>) {
        // From Android 11 (API 30) the intent carries BIOMETRIC_STRONG as an extra; older versions
        // launch a different intent with no extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val intent = Intent(t.a(67560)).apply {
                putExtra(t.a(67561), BIOMETRIC_STRONG)
            }
            launcher.launch(intent)
        } else {
            launcher.launch(Intent(t.a(67562)))
        }
    }
}
