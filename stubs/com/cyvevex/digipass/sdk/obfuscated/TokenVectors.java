// STAND-IN (outside code): missing SDK class, written from its callers: the stand-in token engine's vectors and codes.
package com.cyvevex.digipass.sdk.obfuscated;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The static vector holds the serial number, the token secret and the application indexes; the
 * dynamic vector holds the status, the password check value, the attempts left and one event
 * counter per application. Both are plain serialized records.
 */
final class TokenVectors {

    static final int SUCCESS = 0;
    static final int PASSWORD_WRONG = -4029;
    static final int PASSWORD_LOCK = -4030;
    static final int PASSWORD_NULL = -4031;
    static final int PASSWORD_TOO_SHORT = -4032;
    static final int PLATFORM_FINGERPRINT_WRONG = -4033;
    static final int STATIC_VECTOR_INVALID = -4034;
    static final int DYNAMIC_VECTOR_INVALID = -4035;
    static final int ACTIVATION_DATA_NULL = -4036;
    static final int APPLICATION_INDEX_INVALID = -4037;
    static final int CHALLENGE_INVALID = -4038;
    static final int DATA_FIELDS_INVALID = -4039;
    static final int APPLICATION_DISABLED = -4040;
    static final int SECURE_CHANNEL_MESSAGE_INVALID = -4041;
    static final int INTERNAL_ERROR = -4999;

    static final byte STATUS_ACTIVATED = 1;
    static final int MAX_ATTEMPTS = 5;
    static final int MIN_PASSWORD_LENGTH = 4;
    static final int TIME_STEP_SECONDS = 30;
    static final int OTP_DIGITS = 8;

    private static final int STATIC_MAGIC = 0x44505356;
    private static final int DYNAMIC_MAGIC = 0x44504456;

    private TokenVectors() {
    }

    static final class StaticVector {
        String serialNumber;
        byte[] secret;
        byte[] applications;

        byte[] toBytes() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(bytes);
                out.writeInt(STATIC_MAGIC);
                out.writeUTF(serialNumber);
                out.writeShort(secret.length);
                out.write(secret);
                out.writeByte(applications.length);
                out.write(applications);
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        static StaticVector parse(byte[] data) {
            if (data == null) {
                return null;
            }
            try {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
                if (in.readInt() != STATIC_MAGIC) {
                    return null;
                }
                StaticVector v = new StaticVector();
                v.serialNumber = in.readUTF();
                v.secret = new byte[in.readUnsignedShort()];
                in.readFully(v.secret);
                v.applications = new byte[in.readUnsignedByte()];
                in.readFully(v.applications);
                return v;
            } catch (IOException e) {
                return null;
            }
        }

        int applicationSlot(int index) {
            for (int i = 0; i < applications.length; i++) {
                if (applications[i] == index) {
                    return i;
                }
            }
            return -1;
        }
    }

    static final class DynamicVector {
        byte status;
        byte[] fingerprintHash;
        byte[] passwordHash;
        int attemptsLeft;
        long[] counters;
        boolean[] enabled;

        byte[] toBytes() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(bytes);
                out.writeInt(DYNAMIC_MAGIC);
                out.writeByte(status);
                out.write(fingerprintHash);
                out.write(passwordHash);
                out.writeByte(attemptsLeft);
                out.writeByte(counters.length);
                for (int i = 0; i < counters.length; i++) {
                    out.writeLong(counters[i]);
                    out.writeBoolean(enabled[i]);
                }
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        static DynamicVector parse(byte[] data) {
            if (data == null) {
                return null;
            }
            try {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
                if (in.readInt() != DYNAMIC_MAGIC) {
                    return null;
                }
                DynamicVector v = new DynamicVector();
                v.status = in.readByte();
                v.fingerprintHash = new byte[32];
                in.readFully(v.fingerprintHash);
                v.passwordHash = new byte[32];
                in.readFully(v.passwordHash);
                v.attemptsLeft = in.readUnsignedByte();
                int n = in.readUnsignedByte();
                v.counters = new long[n];
                v.enabled = new boolean[n];
                for (int i = 0; i < n; i++) {
                    v.counters[i] = in.readLong();
                    v.enabled[i] = in.readBoolean();
                }
                return v;
            } catch (IOException e) {
                return null;
            }
        }
    }

    static byte[] sha256(byte[]... parts) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            for (byte[] part : parts) {
                if (part != null) {
                    digest.update(part);
                    digest.update((byte) 0);
                }
            }
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] utf8(String s) {
        return s == null ? null : s.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The check value of a password (or key) bound to the token serial number. */
    static byte[] passwordHash(StaticVector sv, byte[] password, int passwordLen) {
        byte[] pw = password == null ? new byte[0] : Arrays.copyOf(password, Math.min(passwordLen, password.length));
        return sha256(utf8(sv.serialNumber), sv.secret, pw);
    }

    static byte[] fingerprintHash(String fingerprint) {
        return sha256(utf8(fingerprint == null ? "" : fingerprint));
    }

    static long currentTimeStep(long timeShiftSeconds) {
        return (System.currentTimeMillis() / 1000L + timeShiftSeconds) / TIME_STEP_SECONDS;
    }

    /** A decimal one-time code: HMAC-SHA256 over the inputs, dynamically truncated. */
    static String otp(byte[] secret, int applicationIndex, long movingFactor, byte[] extra, int digits) {
        try {
            byte[] appKey = sha256(secret, new byte[]{(byte) applicationIndex});
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(appKey, "HmacSHA256"));
            mac.update(ByteBuffer.allocate(8).putLong(movingFactor).array());
            if (extra != null) {
                mac.update(extra);
            }
            byte[] h = mac.doFinal();
            int offset = h[h.length - 1] & 0x0f;
            int binary = ((h[offset] & 0x7f) << 24) | ((h[offset + 1] & 0xff) << 16)
                    | ((h[offset + 2] & 0xff) << 8) | (h[offset + 3] & 0xff);
            long modulus = 1;
            for (int i = 0; i < digits; i++) {
                modulus *= 10;
            }
            StringBuilder code = new StringBuilder(Long.toString(binary % modulus));
            while (code.length() < digits) {
                code.insert(0, '0');
            }
            return code.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    static byte[] unhex(String s) {
        if (s == null || (s.length() & 1) != 0) {
            return null;
        }
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(s.charAt(2 * i), 16);
            int lo = Character.digit(s.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                return null;
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
