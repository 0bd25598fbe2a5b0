/*
 * STAND-IN (outside code): hidden-string helper strings.StringDecoder, called members only.
 * Lookups return tokens, never the hidden texts: see hiddenstrings.Tokens.
 */
package strings;

import hiddenstrings.Tokens;

public final class StringDecoder {
    private StringDecoder() { }

    public static String decode(long n) {
        return Tokens.token(StringDecoder.class, n);
    }

    public static void init(Class<?> target, long n) {
        Tokens.fill(StringDecoder.class, target, n);
    }
}
