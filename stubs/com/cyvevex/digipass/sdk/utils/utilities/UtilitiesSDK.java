// STAND-IN (outside code): missing SDK class, written from its callers (DigipassSDK and the app's token code).
package com.cyvevex.digipass.sdk.utils.utilities;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Byte helpers, the weak-password rule and the hash/cipher primitives. Codes: -4201 input null,
 * -4202 key null, -4203 key length, -4204 initial vector length, -4205 mode invalid,
 * -4206 mechanism invalid, -4207 input length.
 */
public final class UtilitiesSDK {

    /** Hash modes: 1 MD5, 2 SHA-1, 3 SHA-256. Cipher mechanisms: 1 AES, 2 DES, 3 triple DES. Modes: 1 ECB, 2 CBC, 3 CFB, 4 CTR. */
    private static final String[] HASHES = {null, "MD5", "SHA-1", "SHA-256"};
    private static final String[] MECHANISMS = {null, "AES", "DES", "DESede"};
    private static final String[] MODES = {null, "ECB", "CBC", "CFB", "CTR"};

    private UtilitiesSDK() {
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isHexaDecimal(String s) {
        return s != null && s.matches("[0-9A-Fa-f]*");
    }

    public static byte[] hexaToBytes(String hex) {
        if (hex == null || (hex.length() & 1) != 0 || !isHexaDecimal(hex)) {
            throw new IllegalArgumentException("Not a hexadecimal string");
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    public static void resetBytesArray(byte[] data) {
        if (data != null) {
            Arrays.fill(data, (byte) 0);
        }
    }

    public static boolean isPasswordWeak(String password) {
        if (password == null) {
            return true;
        }
        byte[] bytes = password.getBytes();
        boolean weak = isBytePasswordWeak(bytes, bytes.length);
        resetBytesArray(bytes);
        return weak;
    }

    /** Weak: empty, one repeated character, or a run going up or down by one. */
    public static boolean isBytePasswordWeak(byte[] data, int len) {
        if (data == null || len <= 0) {
            return true;
        }
        boolean same = true, up = true, down = true;
        for (int i = 1; i < len; i++) {
            int d = data[i] - data[i - 1];
            same &= d == 0;
            up &= d == 1;
            down &= d == -1;
        }
        return same || up || down;
    }

    public static UtilitiesSDKCryptoResponse hash(byte mode, byte[] input) {
        if (input == null) {
            return new UtilitiesSDKCryptoResponse(-4201, null);
        }
        if (mode < 1 || mode >= HASHES.length) {
            return new UtilitiesSDKCryptoResponse(-4205, null);
        }
        try {
            return new UtilitiesSDKCryptoResponse(0, MessageDigest.getInstance(HASHES[mode]).digest(input));
        } catch (Exception e) {
            return new UtilitiesSDKCryptoResponse(-4205, null);
        }
    }

    public static UtilitiesSDKCryptoResponse encrypt(byte mechanism, byte mode, byte[] key, byte[] iv, byte[] input) {
        return crypt(Cipher.ENCRYPT_MODE, mechanism, mode, key, iv, input);
    }

    public static UtilitiesSDKCryptoResponse decrypt(byte mechanism, byte mode, byte[] key, byte[] iv, byte[] input) {
        return crypt(Cipher.DECRYPT_MODE, mechanism, mode, key, iv, input);
    }

    private static UtilitiesSDKCryptoResponse crypt(int direction, byte mechanism, byte mode, byte[] key, byte[] iv, byte[] input) {
        if (input == null) {
            return new UtilitiesSDKCryptoResponse(-4201, null);
        }
        if (key == null) {
            return new UtilitiesSDKCryptoResponse(-4202, null);
        }
        if (mechanism < 1 || mechanism >= MECHANISMS.length) {
            return new UtilitiesSDKCryptoResponse(-4206, null);
        }
        if (mode < 1 || mode >= MODES.length) {
            return new UtilitiesSDKCryptoResponse(-4205, null);
        }
        String algorithm = MECHANISMS[mechanism];
        int block = "AES".equals(algorithm) ? 16 : 8;
        int[] keyLengths = "AES".equals(algorithm) ? new int[]{16, 24, 32} : "DES".equals(algorithm) ? new int[]{8} : new int[]{24};
        boolean keyOk = false;
        for (int l : keyLengths) {
            keyOk |= key.length == l;
        }
        if (!keyOk) {
            return new UtilitiesSDKCryptoResponse(-4203, null);
        }
        boolean needsIv = mode != 1;
        if (needsIv && (iv == null || iv.length != block)) {
            return new UtilitiesSDKCryptoResponse(-4204, null);
        }
        boolean padded = mode == 1 || mode == 2;
        if (padded && direction == Cipher.DECRYPT_MODE && input.length % block != 0) {
            return new UtilitiesSDKCryptoResponse(-4207, null);
        }
        try {
            Cipher cipher = Cipher.getInstance(algorithm + "/" + MODES[mode] + "/" + (padded ? "PKCS5Padding" : "NoPadding"));
            SecretKeySpec spec = new SecretKeySpec(key, algorithm);
            if (needsIv) {
                cipher.init(direction, spec, new IvParameterSpec(iv));
            } else {
                cipher.init(direction, spec);
            }
            return new UtilitiesSDKCryptoResponse(0, cipher.doFinal(input));
        } catch (Exception e) {
            return new UtilitiesSDKCryptoResponse(-4207, null);
        }
    }
}
