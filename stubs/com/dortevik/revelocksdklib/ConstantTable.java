// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib;

import hiddenstrings.Tokens;

import java.nio.charset.StandardCharsets;

/**
 * The SDK's encoded constants, in the two layouts RemoteConfig decodes: a table is a salt row and
 * XOR-encoded rows, a single value is a key length, the key and the XOR-encoded text. The encoded
 * texts are hidden-string tokens, never the SDK's real constants.
 */
public final class ConstantTable {
    private static final byte[] SALT = {0x5A, 0x3C, 0x71};

    public static final int initialState = 3;
    /** Fewest samples a sensor list needs before it is sent. */
    public static final int defaultState = 2;

    public static final byte[][] pathTables = table(1);
    public static final byte[][] queryTables = table(2);
    public static final byte[][] bodyTables = table(3);
    public static final byte[][] responseTables = table(4);
    public static final byte[][] errorTables = table(5);
    public static final byte[][] headerTables = table(6);
    public static final byte[][] publicKeyTables = table(7);
    public static final byte[][] cipherTables = table(8);
    public static final byte[][] labelTables = table(9);
    public static final byte[][] routeTables = table(10);
    public static final byte[][] cookieTables = table(11);
    public static final byte[][] certificateChains = table(12);
    public static final byte[][] hostTables = table(13);

    public static final byte[] sessionBytes = value(101);
    public static final byte[] deviceBytes = value(102);
    public static final byte[] signatureBytes = value(103);
    public static final byte[] seedBytes = value(104);
    public static final byte[] authBytes = value(105);
    public static final byte[] digestBytes = value(106);
    public static final byte[] macKeyBytes = value(107);
    public static final byte[] headerBytes = value(108);
    public static final byte[] footerBytes = value(109);
    public static final byte[] payloadBytes = value(110);
    public static final byte[] ivBytes = value(111);
    public static final byte[] checksumBytes = value(112);
    public static final byte[] keyMaterial = value(113);
    public static final byte[] pinBytes = value(114);
    public static final byte[] saltBytes = value(115);
    public static final byte[] nonceBytes = value(116);
    public static final byte[] tagBytes = value(117);
    public static final byte[] prefixBytes = value(118);
    public static final byte[] driverBytes = value(119);

    private ConstantTable() {
    }

    private static byte[][] table(int n) {
        byte[][] rows = new byte[3][];
        rows[0] = SALT.clone();
        for (int i = 1; i < rows.length; i++) {
            byte[] plain = Tokens.token(ConstantTable.class, n * 10L + i).getBytes(StandardCharsets.UTF_8);
            rows[i] = new byte[plain.length];
            for (int j = 0; j < plain.length; j++) {
                rows[i][j] = (byte) (plain[j] ^ SALT[j % SALT.length]);
            }
        }
        return rows;
    }

    private static byte[] value(int n) {
        byte[] plain = Tokens.token(ConstantTable.class, n).getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[1 + SALT.length + plain.length];
        out[0] = (byte) SALT.length;
        System.arraycopy(SALT, 0, out, 1, SALT.length);
        for (int i = 0; i < plain.length; i++) {
            out[1 + SALT.length + i] = (byte) (plain[i] ^ SALT[i % SALT.length]);
        }
        return out;
    }
}
