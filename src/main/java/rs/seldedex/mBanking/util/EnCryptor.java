/*
 * Encrypts text with a key generated in a key store provider under the caller's alias, and returns
 * the IV and the ciphertext as Base64 joined by DELIMITER. DeCryptor splits on the same DELIMITER,
 * decodes both halves with fromBase64 and decrypts with a GCM spec that uses a 128-bit tag. Both
 * classes must therefore agree on DELIMITER, and it must not occur in Base64 output.
 */
package rs.seldedex.mBanking.util;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import StringLookup.StringLookup;

/**
 * Performs cryptographic encryption opt
 */
public class EnCryptor {


    private static final String TRANSFORMATION = null;
    private static final String ANDROID_KEY_STORE = null;
    public static String DELIMITER;
    private byte[] encryption;
    private byte[] iv;

    static {
        // Runs once when the class loads, before any lookup made by this class is used.
        StringLookup.initClass(EnCryptor.class, 1848);
    }

    public EnCryptor() {
    }

    /**
     * Encrypts the given plaintext
     *
     * @param alias the alias of the key inside the key store
     * @param plaintext the plaintext to encrypt
     * @return iv + DELIMITER + ciphertext
     */
    public String encryptText(final String alias, final String plaintext) throws UnrecoverableEntryException,
            NoSuchAlgorithmException, KeyStoreException, NoSuchProviderException,
            NoSuchPaddingException, InvalidKeyException, IOException,
            InvalidAlgorithmParameterException, SignatureException, BadPaddingException,
            IllegalBlockSizeException {
        final Cipher cipher = Cipher.getInstance(StringLookup.get(44902));
        cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(alias));
        // The cipher chooses its own IV at init, so it is read back here and sent with the
        // ciphertext for decryption.
        iv = cipher.getIV();
        encryption = cipher.doFinal(plaintext.getBytes(StringLookup.get(44903)));
        // The looked-up format receives three arguments in order: the Base64 IV, DELIMITER and the
        // Base64 ciphertext.
        return String.format(StringLookup.get(44904),
                toBase64(iv), DELIMITER, toBase64(encryption));
    }

    public static String toBase64(final byte[] input) {
        // NO_WRAP keeps the output on one line, so the joined string has no line breaks that could
        // disturb DeCryptor's split.
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }

    public static byte[] fromBase64(final String input) {
        return Base64.decode(input, Base64.NO_WRAP);
    }

    /**
     * Each call builds and returns a new key for the alias, with encrypt and decrypt purposes and
     * with block mode and padding from the lookup; DeCryptor later reads the key back by that
     * alias.
     */
    private SecretKey getSecretKey(final String alias) throws NoSuchAlgorithmException,
            NoSuchProviderException, InvalidAlgorithmParameterException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance(StringLookup.get(44898),
                StringLookup.get(44899));
        keyGenerator.init(
                // Get android specific key parameters
                new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT |
                        KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(StringLookup.get(44900)).setEncryptionPaddings(
                                StringLookup.get(44901))
                        .build());
        return keyGenerator.generateKey();
    }

}
