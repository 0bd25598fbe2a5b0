/*
 * Checks whether strong biometrics are available and shows a biometric prompt tied to a crypto
 * cipher. The prompt's text comes from ResourceManager sections. The cipher comes from
 * BiometricCrypto, so the callback receives a cipher authorized for encryption.
 */
package rs.seldedex.mBanking.authentication.biometric;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricManager.Authenticators;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.Fragment;

import java.util.concurrent.Executor;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;

import StringLookup.StringLookup;

public class BiometricUtil {
    /**
     * Returns the BiometricManager status code for strong biometrics. BIOMETRIC_SUCCESS means the
     * prompt in authenticate can be shown.
     */
    public static int checkDeviceCapability(BiometricManager biometricManager) {
        return biometricManager.canAuthenticate(Authenticators.BIOMETRIC_STRONG);
    }

    /**
     * The negative button text is required here because device credentials are not among the
     * allowed authenticators. Only strong biometrics are allowed, which matches
     * checkDeviceCapability and a prompt that carries a CryptoObject. Results arrive on the given
     * executor through authenticationCallback.
     */
    public static void authenticate(Fragment fragment, Executor executor,
                                    BiometricPrompt.AuthenticationCallback authenticationCallback) {
        BiometricPrompt.PromptInfo promptInfo =
                new BiometricPrompt.PromptInfo.Builder()
                        .setTitle(ResourceManager.getString(ResourceConstants.FINGERPRINT_AUTHENTICATION,
                                StringLookup.decrypt(31477)))
                        .setSubtitle(ResourceManager.getString(ResourceConstants.FINGERPRINT_AUTHENTICATION,
                                StringLookup.decrypt(31478)))
                        .setNegativeButtonText(ResourceManager.getString(ResourceConstants.GENERAL,
                                StringLookup.decrypt(31479)))
                        .setAllowedAuthenticators(Authenticators.BIOMETRIC_STRONG)
                        .build();
        BiometricPrompt biometricPrompt = new BiometricPrompt(fragment, executor,
                authenticationCallback);
        // createCryptoObject can throw a RuntimeException, for example on keystore errors, and if
        // it does no prompt is shown.
        biometricPrompt.authenticate(promptInfo, BiometricCrypto.createCryptoObject());
    }
}
