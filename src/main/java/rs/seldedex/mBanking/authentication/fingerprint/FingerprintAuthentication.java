/*
 * Prepares a keystore-backed cipher for fingerprint login and shows the dialog that uses it. init
 * obtains the keystore, key generator and cipher, checks the device for sensor, secure lock screen
 * and enrolled fingerprints, then generates a key that requires user authentication. authenticate
 * reruns init, loads the key into the cipher and shows FingerprintAuthenticationDialog with the
 * cipher wrapped in a CryptoObject. Setup problems go to the OperationCallback given to the
 * constructor; the login outcome goes to the AuthenticationCallback passed to authenticate.
 */
package rs.seldedex.mBanking.authentication.fingerprint;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;

import StringLookup.StringLookup;

public class FingerprintAuthentication {

    private static final String ANDROID_KEY_STORE = null;
    private static final String DEFAULT_KEY_NAME = null;
    private static final String SECRET_MESSAGE = null;
    /**
     * authenticate casts this to AppCompatActivity to show the dialog, so callers of authenticate
     * must pass such an activity.
     */
    private Context mContext;

    private KeyStore mKeyStore;
    private KeyGenerator mKeyGenerator;
    private Cipher mCipher;

    /**
     * Cleared at the start of every init and set only after createKey generates a key;
     * authenticate shows nothing while it is false.
     */
    private boolean initialized;
    private KeyguardManager keyguardManager;
    private FingerprintManager fingerprintManager;
    private OperationCallback mCallback;

    /**
     * The dialog most recently shown by authenticate, dismissed by closeDialog.
     */
    FingerprintAuthenticationDialog fragment;

    static {
        StringLookup.load(FingerprintAuthentication.class, 2038);
    }

    public FingerprintAuthentication(Context context, OperationCallback callback) {
        mContext = context;
        mCallback = callback;

    }

    public void init() {
        // The same provider name is used for the keystore and the key generator.
        final String KEY_STORE_STRING = StringLookup.get(2031);

        initialized = false;
        boolean validAndroidVersion = validAndroidVersion();
        if (!validAndroidVersion) {
            if (mCallback != null) mCallback.onApiVersionCheckError(ResourceManager.getString(ResourceConstants.FINGERPRINT_AUTHENTICATION,
                    ResourceConstants.ANDROID_VERSION_NOT_SUPPORTED));
            return;
        }

        // Each step below reports through onInitError and returns at the first failure, leaving
        // initialized false.
        try {
            mKeyStore = KeyStore.getInstance(KEY_STORE_STRING);
        } catch (KeyStoreException e) {
            onInitError();
            return;
        }

        try {
            mKeyGenerator = KeyGenerator
                    .getInstance(StringLookup.get(2032), KEY_STORE_STRING);
        } catch (NoSuchProviderException | NoSuchAlgorithmException e) {
            onInitError();
            return;
        }

        try {
            mCipher = Cipher.getInstance(StringLookup.get(2033));
        } catch (NoSuchPaddingException | NoSuchAlgorithmException e) {
            onInitError();
            return;
        }

        // getSystemService can return null for the fingerprint service;
        // fingerprintAuthenticationAvailable treats that as missing hardware.
        keyguardManager = mContext.getSystemService(KeyguardManager.class);
        fingerprintManager = mContext.getSystemService(FingerprintManager.class);

        // When a device check fails its message goes to the callback and no key is generated, so
        // initialized stays false.
        if (fingerprintAuthenticationAvailable()) {
            createKey(StringLookup.get(2034));
        }
    }

    public void authenticate(AuthenticationCallback callback) {
        // init runs on every call, so the device is checked and a key is generated again before
        // each dialog.
        init();
        // initCipher runs only when init succeeded; if either fails no dialog is shown and the
        // AuthenticationCallback is never called.
        if (initialized && initCipher(mCipher, StringLookup.get(2029))) {
            fragment = new FingerprintAuthenticationDialog(callback);
            fragment.setCryptoObject(new FingerprintManager.CryptoObject(mCipher));
            fragment.show(((AppCompatActivity) mContext).getFragmentManager(),
                    StringLookup.get(2030));
        }
    }

    public void closeDialog() {
        // Does nothing when no dialog has been shown.
        if (fragment != null)
            fragment.dismiss();
    }

    private boolean initCipher(Cipher cipher, String keyName) {
        try {
            // The Android keystore must be loaded before getKey can read from it.
            mKeyStore.load(null);
            SecretKey key = (SecretKey) mKeyStore.getKey(keyName, null);
            // Because the key requires user authentication, the cipher prepared here becomes
            // usable only after the fingerprint is accepted through the CryptoObject.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            // The keystore raises this once the key can no longer be used, for example after the
            // lock screen is removed or new fingerprints are enrolled; it returns false without
            // reporting an error.
            return false;
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            onInitError();
            return false;
        }
    }

    private void createKey(String keyName) {
        try {
            mKeyStore.load(null);
            // The key serves both encryption and decryption, with block mode and padding taken
            // from looked-up values.
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec
                    .Builder(keyName,
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(StringLookup.get(2026))
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(
                            StringLookup.get(2027));

            mKeyGenerator.init(builder.build());
            mKeyGenerator.generateKey();
            // The only place initialized becomes true.
            initialized = true;
        } catch (InvalidAlgorithmParameterException | CertificateException | IOException
                | NoSuchAlgorithmException e) {
            onInitError();
        }
    }


    private boolean tryEncrypt(Cipher cipher) {
        try {
            byte[] byteArray = StringLookup.get(2028).getBytes();
            return cipher.doFinal(byteArray) != null;
        } catch (IllegalBlockSizeException | BadPaddingException e) {
            return false;
        }
    }

    private boolean validAndroidVersion() {
        return true;
    }

    /**
     * The checks run in order (sensor, secure lock screen, enrolled fingerprints) and only the
     * first failing one is reported; a device with a sensor but no screen lock gets only the
     * lock-screen message.
     */
    private boolean fingerprintAuthenticationAvailable() {
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
            onFingerprintCompatibilityError(ResourceManager.getString(ResourceConstants.FINGERPRINT_AUTHENTICATION,
                    ResourceConstants.COMPATIBILITY_ERROR));
            return false;
        }

        if (!keyguardManager.isKeyguardSecure()) {
            onFingerprintCompatibilityError(ResourceManager.getString(ResourceConstants.FINGERPRINT_AUTHENTICATION,
                    ResourceConstants.SECURE_LOCK_SCREEN_ERROR));
            return false;
        }

        if (!fingerprintManager.hasEnrolledFingerprints()) {
            onFingerprintCompatibilityError(ResourceManager.getString(ResourceConstants.FINGERPRINT_AUTHENTICATION,
                    ResourceConstants.NO_ENROLLED_FINGERPRINTS_ERROR));
            return false;
        }
        return true;
    }

    private void onFingerprintCompatibilityError(String message) {
        if (mCallback != null) {
            mCallback.onFingerprintCompatibilityError(message);
        }
    }

    /**
     * Every keystore, generator and cipher failure maps to the same INITIALIZATION_PROBLEM
     * message.
     */
    private void onInitError() {
        if (mCallback != null) {
            mCallback.onError(ResourceManager.getString(ResourceConstants.FINGERPRINT_AUTHENTICATION,
                    ResourceConstants.INITIALIZATION_PROBLEM));
        }
    }

    /**
     * Passed to the dialog; receives either the successful login or an error message.
     */
    public interface AuthenticationCallback {
        void onAuthenticated();

        void onError(String message);
    }

    /**
     * Receives setup problems; it may be null, and every call site checks for that.
     */
    public interface OperationCallback {
        void onApiVersionCheckError(String message);

        void onFingerprintCompatibilityError(String message);

        void onError(String message);
    }
}
