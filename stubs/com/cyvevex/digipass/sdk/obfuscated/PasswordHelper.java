// STAND-IN (outside code): missing SDK class, written from its callers (the DigipassSDK facade): part of the stand-in token engine.
package com.cyvevex.digipass.sdk.obfuscated;

import com.cyvevex.digipass.sdk.responses.GenericResponse;
import com.cyvevex.digipass.sdk.responses.ValidationResponse;

import java.security.MessageDigest;

public final class PasswordHelper {

    private PasswordHelper() {
    }

    /**
     * Checks the fingerprint, the lock and the password (or key) against the dynamic vector. A
     * wrong password takes one attempt; a right one gives all attempts back.
     */
    static int verify(TokenVectors.StaticVector sv, TokenVectors.DynamicVector dv, byte[] password, int passwordLen, boolean checkFingerprint, String fingerprint) {
        if (checkFingerprint && !MessageDigest.isEqual(dv.fingerprintHash, TokenVectors.fingerprintHash(fingerprint))) {
            return TokenVectors.PLATFORM_FINGERPRINT_WRONG;
        }
        if (dv.attemptsLeft <= 0) {
            return TokenVectors.PASSWORD_LOCK;
        }
        if (password == null) {
            return TokenVectors.PASSWORD_NULL;
        }
        if (!MessageDigest.isEqual(dv.passwordHash, TokenVectors.passwordHash(sv, password, passwordLen))) {
            dv.attemptsLeft--;
            return dv.attemptsLeft <= 0 ? TokenVectors.PASSWORD_LOCK : TokenVectors.PASSWORD_WRONG;
        }
        dv.attemptsLeft = TokenVectors.MAX_ATTEMPTS;
        return TokenVectors.SUCCESS;
    }

    static int checkNewPassword(byte[] password, int passwordLen) {
        if (password == null) {
            return TokenVectors.PASSWORD_NULL;
        }
        if (passwordLen < TokenVectors.MIN_PASSWORD_LENGTH) {
            return TokenVectors.PASSWORD_TOO_SHORT;
        }
        return TokenVectors.SUCCESS;
    }

    public static ValidationResponse validate(byte[] staticVector, byte[] dynamicVector, byte[] password, int passwordLen, String fingerprint) {
        TokenVectors.StaticVector sv = TokenVectors.StaticVector.parse(staticVector);
        if (sv == null) {
            return new ValidationResponse(TokenVectors.STATIC_VECTOR_INVALID, dynamicVector, 0);
        }
        TokenVectors.DynamicVector dv = TokenVectors.DynamicVector.parse(dynamicVector);
        if (dv == null) {
            return new ValidationResponse(TokenVectors.DYNAMIC_VECTOR_INVALID, dynamicVector, 0);
        }
        int code = verify(sv, dv, password, passwordLen, true, fingerprint);
        return new ValidationResponse(code, dv.toBytes(), dv.attemptsLeft);
    }

    public static GenericResponse change(byte[] staticVector, byte[] dynamicVector, byte[] oldPassword, int oldPasswordLen, byte[] newPassword, int newPasswordLen, String fingerprint) {
        return replace(staticVector, dynamicVector, oldPassword, oldPasswordLen, newPassword, newPasswordLen, true, fingerprint);
    }

    public static GenericResponse changeKey(byte[] staticVector, byte[] dynamicVector, byte[] oldKey, byte[] newKey) {
        return replace(staticVector, dynamicVector, oldKey, oldKey == null ? 0 : oldKey.length, newKey, newKey == null ? 0 : newKey.length, false, null);
    }

    private static GenericResponse replace(byte[] staticVector, byte[] dynamicVector, byte[] oldPassword, int oldLen, byte[] newPassword, int newLen, boolean checkFingerprint, String fingerprint) {
        TokenVectors.StaticVector sv = TokenVectors.StaticVector.parse(staticVector);
        if (sv == null) {
            return new GenericResponse(TokenVectors.STATIC_VECTOR_INVALID, dynamicVector, 0);
        }
        TokenVectors.DynamicVector dv = TokenVectors.DynamicVector.parse(dynamicVector);
        if (dv == null) {
            return new GenericResponse(TokenVectors.DYNAMIC_VECTOR_INVALID, dynamicVector, 0);
        }
        int code = verify(sv, dv, oldPassword, oldLen, checkFingerprint, fingerprint);
        if (code == TokenVectors.SUCCESS) {
            code = checkNewPassword(newPassword, newLen);
            if (code == TokenVectors.SUCCESS) {
                dv.passwordHash = TokenVectors.passwordHash(sv, newPassword, newLen);
            }
        }
        return new GenericResponse(code, dv.toBytes(), dv.attemptsLeft);
    }
}
