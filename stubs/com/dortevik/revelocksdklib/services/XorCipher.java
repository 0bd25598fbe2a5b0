// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib.services;

import com.dortevik.revelocksdklib.utils.di.Injectable;

import java.nio.charset.StandardCharsets;

/** The configuration payload cipher: the first byte is the key length, then the key, then the XOR-ed text. */
@Injectable
public class XorCipher {
    public String decrypt(byte[] data) {
        if (data == null || data.length == 0) {
            return "";
        }
        int keyLen = data[0] & 0xff;
        if (keyLen == 0 || data.length < 1 + keyLen) {
            return new String(data, StandardCharsets.UTF_8);
        }
        byte[] out = new byte[data.length - 1 - keyLen];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) (data[1 + keyLen + i] ^ data[1 + i % keyLen]);
        }
        return new String(out, StandardCharsets.UTF_8);
    }
}
