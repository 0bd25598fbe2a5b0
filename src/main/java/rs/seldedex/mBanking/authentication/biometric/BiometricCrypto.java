/*
 * Manages one keystore secret key that needs user authentication, and the ciphers that use it. A
 * caller passes createCryptoObject (an encryption cipher) to a biometric prompt, then hands the
 * authorized cipher to encryptData, which returns the ciphertext with the IV that cipher chose. To
 * read the data back, getInitializedCipherForDecryption is built from that stored IV, authorized
 * the same way, and passed with the ciphertext to decryptData. The key's alias, store type,
 * algorithm and cipher transformation are strings looked up by number. Checked crypto exceptions
 * are rethrown as RuntimeException.
 */
package rs.seldedex.mBanking.authentication.biometric;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import androidx.biometric.BiometricPrompt;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;

import rs.seldedex.mBanking.authentication.biometric.model.EncryptedData;

import StringLookup.StringLookup;

public class BiometricCrypto {
    /**
     * Always wraps a cipher in encryption mode. BiometricUtil.authenticate passes it to the
     * prompt, so a successful authentication authorizes that cipher.
     */
    public static BiometricPrompt.CryptoObject createCryptoObject() {
        return new BiometricPrompt.CryptoObject(getInitializedCipherForEncryption());
    }

    /**
     * The store must be loaded before it is read. If no entry exists under the alias, a 256-bit
     * encrypt/decrypt key is generated with the looked-up block mode and padding, then read back
     * from the store by alias. Any later call reuses the stored key.
     */
    private static SecretKey getOrCreateSecretKey() {
        String keyAlias = StringLookup.decrypt(51165);
        String keyStoreType = StringLookup.decrypt(51166);
        KeyStore keyStore = getKeyStore(keyStoreType);

        try {
            keyStore.load(null);
            if (keyStore.getKey(keyAlias, null) != null) {
                return (SecretKey) keyStore.getKey(keyAlias, null);
            } else {
                // if you reach here, then a new SecretKey must be generated for that keyName
                KeyGenerator keyGenerator = getKeyGenerator(keyStoreType);

                KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyAlias,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);
                builder.setBlockModes(StringLookup.decrypt(51167))
                        .setUserAuthenticationRequired(true) // Require the user to authenticate with a
                        // biometric to authorize every use of the key
                        .setInvalidatedByBiometricEnrollment(
                                true) // Generated keys will be invalidated if a new finger is
                        // enrolled in Fingerprint Manager
                        .setUserAuthenticationValidityDurationSeconds(-1)
                        .setEncryptionPaddings(
                                StringLookup.decrypt(51168))
                        .setKeySize(256);

                keyGenerator.init(builder.build());
                keyGenerator.generateKey();

                return (SecretKey) keyStore.getKey(keyAlias, null);
            }
        } catch (CertificateException | IOException | NoSuchAlgorithmException |
                 UnrecoverableKeyException | KeyStoreException |
                 InvalidAlgorithmParameterException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Wraps KeyStore.getInstance so callers need not handle KeyStoreException.
     */
    private static KeyStore getKeyStore(String keyStoreType) {
        try {
            return KeyStore.getInstance(keyStoreType);
        } catch (KeyStoreException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds a key generator for the looked-up algorithm, backed by the given keystore provider,
     * so generated keys live in that store.
     */
    private static KeyGenerator getKeyGenerator(String keyStoreType) {
        try {
            return KeyGenerator.getInstance(
                    StringLookup.decrypt(51164), keyStoreType);
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each call returns a new, uninitialized Cipher for the looked-up transformation.
     */
    private static Cipher getCipher() {
        try {
            return Cipher.getInstance(StringLookup.decrypt(51163));
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * KeyPermanentlyInvalidatedException is a subclass of InvalidKeyException, so it must be
     * caught first. When the key was invalidated, for example by a newly enrolled biometric, the
     * key entry is deleted and a new key is created, and init is retried once. Data encrypted
     * under the deleted key can no longer be decrypted. A failure on the retry, or any other
     * invalid key, becomes a RuntimeException.
     */
    public static Cipher getInitializedCipherForEncryption() {
        Cipher cipher = getCipher();
        SecretKey secretKey;
        try {
            secretKey = getOrCreateSecretKey();
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            return cipher;
        } catch (KeyPermanentlyInvalidatedException e) {
            deleteKey();
            secretKey = getOrCreateSecretKey();
            try {
                cipher.init(Cipher.ENCRYPT_MODE, secretKey);
                return cipher;
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        } catch (InvalidKeyException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Loads the key store and deletes one entry; both the store type and the entry name are looked
     * up by number. Any exception is rethrown unchecked.
     */
    private static void deleteKey() {
        try {
            KeyStore keyStore = getKeyStore(StringLookup.decrypt(51161));
            keyStore.load(null);
            keyStore.deleteEntry(StringLookup.decrypt(51162));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Unlike the encryption path, this method does not recover from invalidation. An invalidated
     * key or a bad IV becomes a RuntimeException. The GCM authentication tag length is 128 bits.
     */
    public static Cipher getInitializedCipherForDecryption(byte[] initializationVector) {
        Cipher cipher = getCipher();
        SecretKey secretKey = getOrCreateSecretKey();

        try {
            // GCM decrypts only with the IV that encryption produced (EncryptedData.getInitializationVector()).
            cipher.init(Cipher.DECRYPT_MODE, secretKey,
                    new GCMParameterSpec(128, initializationVector));
            return cipher;
        } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The plaintext is encoded as UTF-8. getIV is read after doFinal from the same cipher, so the
     * returned IV is the one used for this ciphertext, and it must be kept with the ciphertext for
     * decryption.
     */
    public static EncryptedData encryptData(String plaintext, Cipher cipher) {
        byte[] ciphertext;
        try {
            ciphertext = cipher.doFinal(plaintext.getBytes(StandardCharsets.UTF_8));
        } catch (BadPaddingException | IllegalBlockSizeException e) {
            throw new RuntimeException(e);
        }
        return new EncryptedData(ciphertext, cipher.getIV());
    }

    /**
     * Ciphertext that was changed, or an IV that does not match, makes doFinal fail. The error is
     * rethrown unchecked and no partial text is returned. The output is decoded as UTF-8 to mirror
     * encryptData.
     */
    public static String decryptData(byte[] ciphertext, Cipher cipher) {
        byte[] plaintext;
        try {
            plaintext = cipher.doFinal(ciphertext);
            return new String(plaintext, StandardCharsets.UTF_8);
        } catch (BadPaddingException | IllegalBlockSizeException e) {
            throw new RuntimeException(e);
        }
    }

    private static IvParameterSpec getRandomIV() {
        SecureRandom random;
        try {
            random = SecureRandom.getInstance(
                    StringLookup.decrypt(51169));
            byte[] bytes = new byte[16];
            random.nextBytes(bytes);
            return new IvParameterSpec(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
