package rs.seldedex.mBanking.util;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import StringLookup.StringLookup;

/**
 * Performs cryptographic decryption opt
 */
public class DeCryptor {

    private static final String ANDROID_KEY_STORE = null;
    private static final String TRANSFORMATION = null;
    private KeyStore keyStore;

    static {
        StringLookup.initClass(DeCryptor.class, 688);
    }

    /**
     * The key store must be loaded before getEntry; the null parameter loads it without a
     * password.
     */
    private void initKeyStore() throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
        // Get the reference to the key store
        keyStore = KeyStore.getInstance(StringLookup.get(75778));
        // Load key store
        keyStore.load(null);
    }

    /**
     * Decrypts the given input composed by the iv and the ciphertext
     *
     * @param alias the alias of the key inside the key store
     * @param dataToDecrypt the data who is wanted to decrypt. It must be in format IV, DELIMITER, CipherText
     * @return a string with the decrypted data
     */
    public String decryptData(final String alias, String dataToDecrypt)
            throws UnrecoverableEntryException, NoSuchAlgorithmException,
            KeyStoreException, NoSuchProviderException, NoSuchPaddingException,
            InvalidKeyException, IOException, BadPaddingException,
            IllegalBlockSizeException, InvalidAlgorithmParameterException, CertificateException {
    	// String.split treats DELIMITER as a regular expression. Input without exactly one
    	// delimiter, giving two parts, is rejected.
    	String[] parts = dataToDecrypt.split(EnCryptor.DELIMITER);
        if (parts.length != 2) {
            throw new IllegalArgumentException(StringLookup.get(75781));
        }
        // Both parts use the NO_WRAP Base64 form that EnCryptor writes.
        byte[] iv = EnCryptor.fromBase64(parts[0]);
        byte[] encrypted = EnCryptor.fromBase64(parts[1]);
        initKeyStore();
        // The transformation must match the one EnCryptor uses, or init or doFinal fails.
        final Cipher cipher = Cipher.getInstance(StringLookup.get(75779));
        // Use the iv of the encryption operation
        final GCMParameterSpec spec = new GCMParameterSpec(128, iv);
        //Initialize the cipher with DECRYPT_MODE, the key and the spec object
        cipher.init(Cipher.DECRYPT_MODE, getSecretKey(alias), spec);

        // Throws a BadPaddingException subclass if the ciphertext or the IV was altered.
        byte[] decodedData = cipher.doFinal(encrypted);
        // The charset must match the one used to encode the plaintext in EnCryptor.
        return new String(decodedData, StringLookup.get(75780));
    }

    /**
     * Gets the SecretKey from keystore
     * @param alias the alias of the key
     * @return the secret decryption key
     */
    private SecretKey getSecretKey(final String alias) throws NoSuchAlgorithmException,
            UnrecoverableEntryException, KeyStoreException {
        KeyStore.SecretKeyEntry secretKeyEntry;
        SecretKey secretKey;

        // getEntry returns null for an unknown alias, which fails on the next line; the cast fails
        // for a non-secret entry.
        secretKeyEntry = (KeyStore.SecretKeyEntry) keyStore.getEntry(alias, null);
        secretKey = secretKeyEntry.getSecretKey();
        return secretKey;
    }
}
