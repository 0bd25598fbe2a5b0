// STAND-IN (outside code): missing SDK class, written from its callers (SecureMessagingSDKClient, TransactionData and the Cronto signature screen).
package com.cyvevex.message.client.obfuscated;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class MessageBodyCodec {

    private MessageBodyCodec() {
    }

    /** The text that a hexadecimal body holds, one byte a character (ISO-8859-1). */
    public static String decode(String hex) {
        if (hex == null) {
            return "";
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }

    /** Splits on every occurrence of the separator, keeping empty parts. */
    public static String[] split(String text, String separator) {
        List<String> parts = new ArrayList<>();
        if (separator == null || separator.isEmpty()) {
            parts.add(text);
            return parts.toArray(new String[0]);
        }
        int start = 0;
        int at;
        while ((at = text.indexOf(separator, start)) >= 0) {
            parts.add(text.substring(start, at));
            start = at + separator.length();
        }
        parts.add(text.substring(start));
        return parts.toArray(new String[0]);
    }
}
