// STAND-IN (outside code): missing SDK class, written from its callers (the DigipassSDK facade): part of the stand-in token engine.
package com.cyvevex.digipass.sdk.obfuscated;

import com.cyvevex.digipass.sdk.models.SecureChannelMessage;
import com.cyvevex.digipass.sdk.responses.ActivationResponse;
import com.cyvevex.digipass.sdk.responses.GenerationResponse;
import com.cyvevex.digipass.sdk.responses.MultiDeviceLicenseActivationResponse;
import com.cyvevex.digipass.sdk.responses.SecureChannelDecryptionResponse;
import com.cyvevex.digipass.sdk.responses.SecureChannelGenerateResponse;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;

/** Multi-device activation and signing over parsed secure-channel messages (bodies are plain). */
public final class SecureChannelHelper {

    private SecureChannelHelper() {
    }

    /** Licence step: the token secret comes from the message body, serial and activation code. */
    public static MultiDeviceLicenseActivationResponse activateLicense(SecureChannelMessage message, String activationCode,
            String fingerprint, byte protection, long timeShift) {
        if (message == null || message.body == null || activationCode == null) {
            return new MultiDeviceLicenseActivationResponse(TokenVectors.SECURE_CHANNEL_MESSAGE_INVALID, null, 0, null, null);
        }
        TokenVectors.StaticVector sv = new TokenVectors.StaticVector();
        sv.serialNumber = message.serialNumber;
        sv.secret = TokenVectors.sha256(message.body, TokenVectors.utf8(message.serialNumber), TokenVectors.utf8(activationCode));
        sv.applications = ActivationHelper.APPLICATIONS.clone();
        TokenVectors.DynamicVector dv = ActivationHelper.newDynamicVector(sv, fingerprint);
        String deviceCode = TokenVectors.otp(sv.secret, 0, TokenVectors.currentTimeStep(timeShift), new byte[]{protection}, TokenVectors.OTP_DIGITS);
        return new MultiDeviceLicenseActivationResponse(TokenVectors.SUCCESS, dv.toBytes(), dv.attemptsLeft, sv.toBytes(), deviceCode);
    }

    /** Instance step: the message must target the licensed serial; the password is set here. */
    public static ActivationResponse activateInstance(byte[] staticVector, byte[] dynamicVector, SecureChannelMessage message,
            byte[] password, int passwordLen, byte[] key, boolean useKey, String fingerprint) {
        TokenVectors.StaticVector sv = TokenVectors.StaticVector.parse(staticVector);
        TokenVectors.DynamicVector dv = TokenVectors.DynamicVector.parse(dynamicVector);
        if (sv == null || dv == null) {
            return new ActivationResponse(sv == null ? TokenVectors.STATIC_VECTOR_INVALID : TokenVectors.DYNAMIC_VECTOR_INVALID, dynamicVector, 0, staticVector);
        }
        if (message == null || !sv.serialNumber.equals(message.serialNumber)) {
            return new ActivationResponse(TokenVectors.SECURE_CHANNEL_MESSAGE_INVALID, dynamicVector, dv.attemptsLeft, staticVector);
        }
        if (!MessageDigest.isEqual(dv.fingerprintHash, TokenVectors.fingerprintHash(fingerprint))) {
            return new ActivationResponse(TokenVectors.PLATFORM_FINGERPRINT_WRONG, dynamicVector, dv.attemptsLeft, staticVector);
        }
        byte[] pw = useKey ? key : password;
        int pwLen = useKey ? (key == null ? 0 : key.length) : passwordLen;
        int code = PasswordHelper.checkNewPassword(pw, pwLen);
        if (code != TokenVectors.SUCCESS) {
            return new ActivationResponse(code, dynamicVector, dv.attemptsLeft, staticVector);
        }
        dv.passwordHash = TokenVectors.passwordHash(sv, pw, pwLen);
        dv.status = TokenVectors.STATUS_ACTIVATED;
        return new ActivationResponse(TokenVectors.SUCCESS, dv.toBytes(), dv.attemptsLeft, sv.toBytes());
    }

    public static SecureChannelDecryptionResponse decryptBody(byte[] staticVector, byte[] dynamicVector, SecureChannelMessage message, String fingerprint) {
        TokenVectors.StaticVector sv = TokenVectors.StaticVector.parse(staticVector);
        TokenVectors.DynamicVector dv = TokenVectors.DynamicVector.parse(dynamicVector);
        if (sv == null || dv == null) {
            return new SecureChannelDecryptionResponse(sv == null ? TokenVectors.STATIC_VECTOR_INVALID : TokenVectors.DYNAMIC_VECTOR_INVALID, null);
        }
        if (!MessageDigest.isEqual(dv.fingerprintHash, TokenVectors.fingerprintHash(fingerprint))) {
            return new SecureChannelDecryptionResponse(TokenVectors.PLATFORM_FINGERPRINT_WRONG, null);
        }
        if (message == null || message.body == null || !sv.serialNumber.equals(message.serialNumber)) {
            return new SecureChannelDecryptionResponse(TokenVectors.SECURE_CHANNEL_MESSAGE_INVALID, null);
        }
        return new SecureChannelDecryptionResponse(TokenVectors.SUCCESS, new String(message.body, java.nio.charset.StandardCharsets.UTF_8));
    }

    /** A signature over the message body, as a one-field signature of its hex form. */
    public static GenerationResponse generateSignature(byte[] staticVector, byte[] dynamicVector, SecureChannelMessage message,
            byte[] password, int passwordLen, byte[] key, boolean useKey, long timeShift, int applicationIndex, String fingerprint,
            byte score, boolean useScore) {
        if (message == null || message.body == null) {
            return new GenerationResponse(TokenVectors.SECURE_CHANNEL_MESSAGE_INVALID, dynamicVector, 0, null);
        }
        return GenerationHelper.generate(staticVector, dynamicVector, timeShift, applicationIndex, password, passwordLen, key, useKey,
                null, false, new String[]{TokenVectors.hex(message.body)}, true, fingerprint, null, false, score, useScore);
    }

    /** An information message for the server: type 5, the serial, then media, handle and challenge with a MAC. */
    public static SecureChannelGenerateResponse generateInformationMessage(byte[] staticVector, byte[] dynamicVector, String media,
            byte instanceHandle, String challenge) {
        TokenVectors.StaticVector sv = TokenVectors.StaticVector.parse(staticVector);
        if (sv == null) {
            return new SecureChannelGenerateResponse(TokenVectors.STATIC_VECTOR_INVALID, null);
        }
        if (TokenVectors.DynamicVector.parse(dynamicVector) == null) {
            return new SecureChannelGenerateResponse(TokenVectors.DYNAMIC_VECTOR_INVALID, null);
        }
        byte[] serial = sv.serialNumber.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        byte[] body = TokenVectors.utf8((media == null ? "" : media) + "|" + instanceHandle + "|" + (challenge == null ? "" : challenge));
        byte[] mac = TokenVectors.sha256(sv.secret, body);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(5);
        out.write(serial.length);
        out.write(serial, 0, serial.length);
        out.write(body, 0, body.length);
        out.write(mac, 0, 8);
        return new SecureChannelGenerateResponse(TokenVectors.SUCCESS, TokenVectors.hex(out.toByteArray()));
    }
}
