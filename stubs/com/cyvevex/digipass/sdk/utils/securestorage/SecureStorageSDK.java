// STAND-IN (outside code): missing SDK class, written from its callers (DigipassSDK and the app's token code).
package com.cyvevex.digipass.sdk.utils.securestorage;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A named key/value store in the app's files folder, encrypted with AES-GCM under a key derived
 * (PBKDF2, the given iteration count) from the fingerprint and the storage name. init reads it,
 * write saves it; a wrong fingerprint cannot read it.
 */
public final class SecureStorageSDK {

    public static final int STORAGE_NAME_INVALID = -4300;
    public static final int FINGERPRINT_NULL = -4301;
    public static final int CONTEXT_NULL = -4302;
    public static final int ITERATION_COUNT_INVALID = -4303;
    public static final int KEY_NULL = -4304;
    public static final int VALUE_NULL = -4305;
    public static final int UNREADABLE_STORAGE = -4306;
    public static final int WRITE_FAILED = -4307;

    private static final String SUFFIX = ".securestorage";

    private final String name;
    private final Map<String, byte[]> values;

    private SecureStorageSDK(String name, Map<String, byte[]> values) {
        this.name = name;
        this.values = values;
    }

    public static SecureStorageSDK init(String name, String fingerprint, int iterations, Context context) throws SecureStorageSDKException {
        check(name, fingerprint, iterations, context);
        File file = file(name, context);
        Map<String, byte[]> values = new HashMap<>();
        if (file.exists()) {
            try {
                byte[] all = readAll(file);
                byte[] iv = java.util.Arrays.copyOfRange(all, 0, 12);
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, key(name, fingerprint, iterations), new GCMParameterSpec(128, iv));
                byte[] plain = cipher.doFinal(all, 12, all.length - 12);
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(plain));
                int n = in.readInt();
                for (int i = 0; i < n; i++) {
                    String k = in.readUTF();
                    byte[] v = new byte[in.readInt()];
                    in.readFully(v);
                    values.put(k, v);
                }
            } catch (Exception e) {
                throw new SecureStorageSDKException(UNREADABLE_STORAGE, "The storage cannot be read", e);
            }
        }
        return new SecureStorageSDK(name, values);
    }

    public void write(String fingerprint, int iterations, Context context) throws SecureStorageSDKException {
        check(name, fingerprint, iterations, context);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(values.size());
            for (Map.Entry<String, byte[]> e : values.entrySet()) {
                out.writeUTF(e.getKey());
                out.writeInt(e.getValue().length);
                out.write(e.getValue());
            }
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key(name, fingerprint, iterations), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(bytes.toByteArray());
            try (FileOutputStream fos = new FileOutputStream(file(name, context))) {
                fos.write(iv);
                fos.write(sealed);
            }
        } catch (Exception e) {
            throw new SecureStorageSDKException(WRITE_FAILED, "The storage cannot be written", e);
        }
    }

    public static void delete(String name, Context context) throws SecureStorageSDKException {
        if (name == null || name.isEmpty()) {
            throw new SecureStorageSDKException(STORAGE_NAME_INVALID, "The storage name is invalid");
        }
        if (context == null) {
            throw new SecureStorageSDKException(CONTEXT_NULL, "The context is null");
        }
        File file = file(name, context);
        if (file.exists() && !file.delete()) {
            throw new SecureStorageSDKException(WRITE_FAILED, "The storage cannot be deleted");
        }
    }

    public void putBytes(String key, byte[] value) throws SecureStorageSDKException {
        checkKey(key);
        if (value == null) {
            throw new SecureStorageSDKException(VALUE_NULL, "The value is null");
        }
        values.put(key, value.clone());
    }

    public byte[] getBytes(String key) throws SecureStorageSDKException {
        checkKey(key);
        byte[] v = values.get(key);
        return v == null ? null : v.clone();
    }

    public void putString(String key, String value) throws SecureStorageSDKException {
        putBytes(key, value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    public String getString(String key) throws SecureStorageSDKException {
        byte[] v = getBytes(key);
        return v == null ? null : new String(v, StandardCharsets.UTF_8);
    }

    public void remove(String key) throws SecureStorageSDKException {
        checkKey(key);
        values.remove(key);
    }

    public boolean contains(String key) throws SecureStorageSDKException {
        checkKey(key);
        return values.containsKey(key);
    }

    public Map<String, Object> getAll() {
        return new HashMap<String, Object>(values);
    }

    private static void checkKey(String key) throws SecureStorageSDKException {
        if (key == null) {
            throw new SecureStorageSDKException(KEY_NULL, "The key is null");
        }
    }

    private static void check(String name, String fingerprint, int iterations, Context context) throws SecureStorageSDKException {
        if (name == null || name.isEmpty() || name.contains("/")) {
            throw new SecureStorageSDKException(STORAGE_NAME_INVALID, "The storage name is invalid");
        }
        if (fingerprint == null) {
            throw new SecureStorageSDKException(FINGERPRINT_NULL, "The fingerprint is null");
        }
        if (iterations <= 0) {
            throw new SecureStorageSDKException(ITERATION_COUNT_INVALID, "The iteration count is invalid");
        }
        if (context == null) {
            throw new SecureStorageSDKException(CONTEXT_NULL, "The context is null");
        }
    }

    private static File file(String name, Context context) {
        return new File(context.getFilesDir(), name + SUFFIX);
    }

    private static SecretKeySpec key(String name, String fingerprint, int iterations) throws Exception {
        PBEKeySpec spec = new PBEKeySpec(fingerprint.toCharArray(), name.getBytes(StandardCharsets.UTF_8), iterations, 256);
        byte[] raw = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        return new SecretKeySpec(raw, "AES");
    }

    private static byte[] readAll(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int r;
            while ((r = in.read(buf)) > 0) {
                out.write(buf, 0, r);
            }
            return out.toByteArray();
        }
    }
}
