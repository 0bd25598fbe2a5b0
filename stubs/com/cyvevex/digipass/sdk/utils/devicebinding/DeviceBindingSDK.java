// STAND-IN (outside code): missing SDK class, written from its callers (DigipassSDK and the app's token code).
package com.cyvevex.digipass.sdk.utils.devicebinding;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** The device fingerprint: SHA-256 of the salt, the Android id and the package name, in hex. */
public final class DeviceBindingSDK {

    public static final int SALT_NULL_OR_EMPTY = -4500;
    public static final int CONTEXT_NULL = -4501;
    public static final int INTERNAL_ERROR = -4599;

    private DeviceBindingSDK() {
    }

    public static String getDeviceFingerprint(String salt, Context context) throws DeviceBindingSDKException {
        if (salt == null || salt.isEmpty()) {
            throw new DeviceBindingSDKException(SALT_NULL_OR_EMPTY, "The salt is null or empty");
        }
        if (context == null) {
            throw new DeviceBindingSDKException(CONTEXT_NULL, "The context is null");
        }
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(salt.getBytes(StandardCharsets.UTF_8));
            digest.update((byte) 0);
            digest.update(String.valueOf(androidId).getBytes(StandardCharsets.UTF_8));
            digest.update((byte) 0);
            digest.update(context.getPackageName().getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new DeviceBindingSDKException(INTERNAL_ERROR, String.valueOf(e.getMessage()));
        }
    }
}
