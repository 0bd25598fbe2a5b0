// STAND-IN (outside code): missing SDK class, written from its callers (the DigipassSDK facade): part of the stand-in token engine.
package com.cyvevex.digipass.sdk.obfuscated;

import com.cyvevex.digipass.sdk.models.SecureChannelMessage;
import com.cyvevex.digipass.sdk.responses.ActivationResponse;
import com.cyvevex.digipass.sdk.responses.DigipassPropertiesResponse;
import com.cyvevex.digipass.sdk.responses.ManageApplicationResponse;
import com.cyvevex.digipass.sdk.responses.SecureChannelParseResponse;

import java.util.Arrays;

public final class ActivationHelper {

    /** Applications 1 to 8 are provisioned at activation. */
    static final byte[] APPLICATIONS = {1, 2, 3, 4, 5, 6, 7, 8};

    private ActivationHelper() {
    }

    /** Offline form: the token secret comes from the activation data, serial number and activation code. */
    public static ActivationResponse activate(String activationData, String serialNumber, String activationCode,
            String activationCallback, String activationBoxUrl, byte[] password, int passwordLen, byte[] key,
            boolean useKey, boolean dpPlus, String fingerprint, byte[] secret) {
        return provision(activationData, serialNumber, activationCode, activationCallback, password, passwordLen, key, useKey, fingerprint, secret);
    }

    /** Online form: the activation code comes first. */
    public static ActivationResponse activate(String activationCode, String activationData, String serialNumber,
            String serviceUrl, byte[] password, int passwordLen, byte[] key, boolean useKey, boolean dpPlus,
            String fingerprint, byte[] secret) {
        return provision(activationData, serialNumber, activationCode, serviceUrl, password, passwordLen, key, useKey, fingerprint, secret);
    }

    private static ActivationResponse provision(String activationData, String serialNumber, String activationCode,
            String extraData, byte[] password, int passwordLen, byte[] key, boolean useKey, String fingerprint, byte[] secret) {
        if (activationData == null || activationData.isEmpty() || serialNumber == null || activationCode == null) {
            return new ActivationResponse(TokenVectors.ACTIVATION_DATA_NULL, null, 0, null);
        }
        byte[] pw = useKey ? key : password;
        int pwLen = useKey ? (key == null ? 0 : key.length) : passwordLen;
        int code = PasswordHelper.checkNewPassword(pw, pwLen);
        if (code != TokenVectors.SUCCESS) {
            return new ActivationResponse(code, null, 0, null);
        }
        TokenVectors.StaticVector sv = new TokenVectors.StaticVector();
        sv.serialNumber = serialNumber;
        sv.secret = TokenVectors.sha256(TokenVectors.utf8(activationData), TokenVectors.utf8(serialNumber),
                TokenVectors.utf8(activationCode), TokenVectors.utf8(extraData), secret);
        sv.applications = APPLICATIONS.clone();
        TokenVectors.DynamicVector dv = newDynamicVector(sv, fingerprint);
        dv.passwordHash = TokenVectors.passwordHash(sv, pw, pwLen);
        dv.status = TokenVectors.STATUS_ACTIVATED;
        return new ActivationResponse(TokenVectors.SUCCESS, dv.toBytes(), dv.attemptsLeft, sv.toBytes());
    }

    static TokenVectors.DynamicVector newDynamicVector(TokenVectors.StaticVector sv, String fingerprint) {
        TokenVectors.DynamicVector dv = new TokenVectors.DynamicVector();
        dv.fingerprintHash = TokenVectors.fingerprintHash(fingerprint);
        dv.passwordHash = new byte[32];
        dv.attemptsLeft = TokenVectors.MAX_ATTEMPTS;
        dv.counters = new long[sv.applications.length];
        dv.enabled = new boolean[sv.applications.length];
        Arrays.fill(dv.enabled, true);
        return dv;
    }

    /** Seconds to add to the device clock to reach the server clock (server time in seconds). */
    public static long computeTimeShift(long serverTime) {
        return serverTime - System.currentTimeMillis() / 1000L;
    }

    public static String getMessage(int returnCode) {
        switch (returnCode) {
            case TokenVectors.SUCCESS: return "Success";
            case TokenVectors.PASSWORD_WRONG: return "The password is wrong";
            case TokenVectors.PASSWORD_LOCK: return "The password is locked";
            case TokenVectors.PASSWORD_NULL: return "The password is missing";
            case TokenVectors.PASSWORD_TOO_SHORT: return "The password is too short";
            case TokenVectors.PLATFORM_FINGERPRINT_WRONG: return "The device fingerprint does not match";
            case TokenVectors.STATIC_VECTOR_INVALID: return "The static vector is invalid";
            case TokenVectors.DYNAMIC_VECTOR_INVALID: return "The dynamic vector is invalid";
            case TokenVectors.ACTIVATION_DATA_NULL: return "The activation data is missing";
            case TokenVectors.APPLICATION_INDEX_INVALID: return "The application index is invalid";
            case TokenVectors.CHALLENGE_INVALID: return "The challenge is invalid";
            case TokenVectors.DATA_FIELDS_INVALID: return "The data fields are invalid";
            case TokenVectors.APPLICATION_DISABLED: return "The application is disabled";
            case TokenVectors.SECURE_CHANNEL_MESSAGE_INVALID: return "The secure channel message is invalid";
            default: return "Unknown return code " + returnCode;
        }
    }

    public static DigipassPropertiesResponse getProperties(byte[] staticVector, byte[] dynamicVector, String activationData) {
        if (activationData != null) {
            // Activation data alone describes a token that is not activated yet.
            return new DigipassPropertiesResponse(TokenVectors.SUCCESS, null, (byte) 0, new DigipassPropertiesResponse.Application[0]);
        }
        TokenVectors.StaticVector sv = TokenVectors.StaticVector.parse(staticVector);
        if (sv == null) {
            return new DigipassPropertiesResponse(TokenVectors.STATIC_VECTOR_INVALID, null, (byte) 0, null);
        }
        TokenVectors.DynamicVector dv = TokenVectors.DynamicVector.parse(dynamicVector);
        if (dv == null) {
            return new DigipassPropertiesResponse(TokenVectors.DYNAMIC_VECTOR_INVALID, sv.serialNumber, (byte) 0, null);
        }
        DigipassPropertiesResponse.Application[] apps = new DigipassPropertiesResponse.Application[sv.applications.length];
        for (int i = 0; i < apps.length; i++) {
            apps[i] = new DigipassPropertiesResponse.Application(sv.applications[i], dv.counters[i]);
        }
        return new DigipassPropertiesResponse(TokenVectors.SUCCESS, sv.serialNumber, dv.status, apps);
    }

    /** Message layout: hex of type byte, serial length byte, serial, body. */
    public static SecureChannelParseResponse parseMessage(String message) {
        byte[] raw = TokenVectors.unhex(message);
        if (raw == null || raw.length < 2 || raw.length < 2 + (raw[1] & 0xff)) {
            return new SecureChannelParseResponse(TokenVectors.SECURE_CHANNEL_MESSAGE_INVALID, null);
        }
        int serialLen = raw[1] & 0xff;
        String serial = new String(raw, 2, serialLen, java.nio.charset.StandardCharsets.US_ASCII);
        byte[] body = Arrays.copyOfRange(raw, 2 + serialLen, raw.length);
        return new SecureChannelParseResponse(TokenVectors.SUCCESS, new SecureChannelMessage(message, raw[0], serial, body));
    }

    public static ManageApplicationResponse setApplicationEnabled(byte[] staticVector, byte[] dynamicVector, int applicationIndex, boolean enabled) {
        TokenVectors.StaticVector sv = TokenVectors.StaticVector.parse(staticVector);
        TokenVectors.DynamicVector dv = TokenVectors.DynamicVector.parse(dynamicVector);
        if (sv == null || dv == null) {
            return new ManageApplicationResponse(sv == null ? TokenVectors.STATIC_VECTOR_INVALID : TokenVectors.DYNAMIC_VECTOR_INVALID, dynamicVector, 0);
        }
        int slot = sv.applicationSlot(applicationIndex);
        if (slot < 0) {
            return new ManageApplicationResponse(TokenVectors.APPLICATION_INDEX_INVALID, dynamicVector, dv.attemptsLeft);
        }
        dv.enabled[slot] = enabled;
        return new ManageApplicationResponse(TokenVectors.SUCCESS, dv.toBytes(), dv.attemptsLeft);
    }
}
