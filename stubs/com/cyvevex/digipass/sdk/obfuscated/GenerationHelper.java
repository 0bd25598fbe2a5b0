// STAND-IN (outside code): missing SDK class, written from its callers (the DigipassSDK facade): part of the stand-in token engine.
package com.cyvevex.digipass.sdk.obfuscated;

import com.cyvevex.digipass.sdk.responses.GenerateDerivationCodeResponse;
import com.cyvevex.digipass.sdk.responses.GenerationResponse;

import java.io.ByteArrayOutputStream;

/**
 * One-time codes: the moving factor is the time step at the device clock plus the time shift
 * (timeShift seconds); challenge, data fields, ES data and risk score are mixed into the MAC.
 */
public final class GenerationHelper {

    private GenerationHelper() {
    }

    public static GenerationResponse generate(byte[] staticVector, byte[] dynamicVector, long timeShift, int applicationIndex,
            byte[] password, int passwordLen, byte[] key, boolean useKey, String challenge, boolean useChallenge,
            String[] fields, boolean useFields, String fingerprint, String esData, boolean useEs, byte score, boolean useScore) {
        TokenVectors.StaticVector sv = TokenVectors.StaticVector.parse(staticVector);
        if (sv == null) {
            return new GenerationResponse(TokenVectors.STATIC_VECTOR_INVALID, dynamicVector, 0, null);
        }
        TokenVectors.DynamicVector dv = TokenVectors.DynamicVector.parse(dynamicVector);
        if (dv == null) {
            return new GenerationResponse(TokenVectors.DYNAMIC_VECTOR_INVALID, dynamicVector, 0, null);
        }
        int slot = sv.applicationSlot(applicationIndex);
        if (slot < 0) {
            return new GenerationResponse(TokenVectors.APPLICATION_INDEX_INVALID, dynamicVector, dv.attemptsLeft, null);
        }
        if (!dv.enabled[slot]) {
            return new GenerationResponse(TokenVectors.APPLICATION_DISABLED, dynamicVector, dv.attemptsLeft, null);
        }
        ByteArrayOutputStream extra = new ByteArrayOutputStream();
        if (useChallenge) {
            if (challenge == null || challenge.isEmpty() || !challenge.matches("[0-9A-Fa-f]+")) {
                return new GenerationResponse(TokenVectors.CHALLENGE_INVALID, dynamicVector, dv.attemptsLeft, null);
            }
            append(extra, 'C', challenge);
        }
        if (useFields) {
            if (fields == null || fields.length == 0 || fields.length > 8) {
                return new GenerationResponse(TokenVectors.DATA_FIELDS_INVALID, dynamicVector, dv.attemptsLeft, null);
            }
            for (String field : fields) {
                if (field == null) {
                    return new GenerationResponse(TokenVectors.DATA_FIELDS_INVALID, dynamicVector, dv.attemptsLeft, null);
                }
                append(extra, 'F', field);
            }
        }
        if (useEs) {
            append(extra, 'E', esData == null ? "" : esData);
        }
        if (useScore) {
            append(extra, 'S', Byte.toString(score));
        }
        int code = checkUser(sv, dv, password, passwordLen, key, useKey, fingerprint);
        if (code != TokenVectors.SUCCESS) {
            return new GenerationResponse(code, dv.toBytes(), dv.attemptsLeft, null);
        }
        dv.counters[slot]++;
        String otp = TokenVectors.otp(sv.secret, applicationIndex, TokenVectors.currentTimeStep(timeShift), extra.toByteArray(), TokenVectors.OTP_DIGITS);
        return new GenerationResponse(TokenVectors.SUCCESS, dv.toBytes(), dv.attemptsLeft, otp);
    }

    /** A derivation code over the given time step (or the current one when timeStep is null). */
    public static GenerateDerivationCodeResponse generateDerivationCode(byte[] staticVector, byte[] dynamicVector, long timeShift,
            int applicationIndex, byte[] password, int passwordLen, byte[] key, boolean useKey, String timeStep, String fingerprint) {
        TokenVectors.StaticVector sv = TokenVectors.StaticVector.parse(staticVector);
        if (sv == null) {
            return new GenerateDerivationCodeResponse(TokenVectors.STATIC_VECTOR_INVALID, dynamicVector, 0, null);
        }
        TokenVectors.DynamicVector dv = TokenVectors.DynamicVector.parse(dynamicVector);
        if (dv == null) {
            return new GenerateDerivationCodeResponse(TokenVectors.DYNAMIC_VECTOR_INVALID, dynamicVector, 0, null);
        }
        if (sv.applicationSlot(applicationIndex) < 0) {
            return new GenerateDerivationCodeResponse(TokenVectors.APPLICATION_INDEX_INVALID, dynamicVector, dv.attemptsLeft, null);
        }
        long step;
        try {
            step = timeStep == null ? TokenVectors.currentTimeStep(timeShift) : Long.parseLong(timeStep.trim());
        } catch (NumberFormatException e) {
            return new GenerateDerivationCodeResponse(TokenVectors.CHALLENGE_INVALID, dynamicVector, dv.attemptsLeft, null);
        }
        int code = checkUser(sv, dv, password, passwordLen, key, useKey, fingerprint);
        if (code != TokenVectors.SUCCESS) {
            return new GenerateDerivationCodeResponse(code, dv.toBytes(), dv.attemptsLeft, null);
        }
        ByteArrayOutputStream extra = new ByteArrayOutputStream();
        append(extra, 'D', Integer.toString(applicationIndex));
        String derived = TokenVectors.otp(sv.secret, applicationIndex, step, extra.toByteArray(), 16);
        return new GenerateDerivationCodeResponse(TokenVectors.SUCCESS, dv.toBytes(), dv.attemptsLeft, derived);
    }

    static int checkUser(TokenVectors.StaticVector sv, TokenVectors.DynamicVector dv, byte[] password, int passwordLen,
            byte[] key, boolean useKey, String fingerprint) {
        if (useKey) {
            return PasswordHelper.verify(sv, dv, key, key == null ? 0 : key.length, false, null);
        }
        return PasswordHelper.verify(sv, dv, password, passwordLen, true, fingerprint);
    }

    private static void append(ByteArrayOutputStream out, char tag, String value) {
        byte[] bytes = TokenVectors.utf8(value);
        out.write(tag);
        out.write(bytes.length >> 8);
        out.write(bytes.length);
        out.write(bytes, 0, bytes.length);
    }
}
