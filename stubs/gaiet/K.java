/*
 * STAND-IN (outside code): hidden-string helper gaiet.K, called members only.
 * Lookups return tokens, never the hidden texts: see hiddenstrings.Tokens.
 */
package gaiet;

import hiddenstrings.Tokens;

public final class K {
    private K() { }

    public static String a(long n) {
        return Tokens.token(K.class, n);
    }
}
