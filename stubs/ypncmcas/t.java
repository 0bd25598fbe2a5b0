/*
 * STAND-IN (outside code): hidden-string helper ypncmcas.t, called members only.
 * Lookups return tokens, never the hidden texts: see hiddenstrings.Tokens.
 */
package ypncmcas;

import hiddenstrings.Tokens;

public final class t {
    private t() { }

    public static String a(long n) {
        return Tokens.token(t.class, n);
    }

    public static void a(Class<?> target, long n) {
        Tokens.fill(t.class, target, n);
    }
}
