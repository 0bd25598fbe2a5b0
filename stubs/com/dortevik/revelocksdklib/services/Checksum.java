// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib.services;

/** CRC-32 of bytes, continuing from a seed. */
public final class Checksum {
    private Checksum() {
    }

    public static int compute(byte[] data, int seed) {
        int crc = ~seed;
        for (byte b : data) {
            crc ^= b & 0xff;
            for (int k = 0; k < 8; k++) {
                crc = (crc >>> 1) ^ (0xEDB88320 & -(crc & 1));
            }
        }
        return ~crc;
    }
}
