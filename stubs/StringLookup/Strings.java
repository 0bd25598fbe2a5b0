/*
 * STAND-IN (outside code): hidden-string helper StringLookup.Strings, called members only.
 * Lookups return tokens, never the hidden texts: see hiddenstrings.Tokens.
 */
package StringLookup;

import hiddenstrings.Tokens;

public final class Strings {
    private Strings() { }

    public static String get(long n) {
        return Tokens.token(Strings.class, n);
    }

    public static void initClass(Class<?> target, long n) {
        Tokens.fill(Strings.class, target, n);
    }

    public static void load(Class<?> target, long n) {
        Tokens.fill(Strings.class, target, n);
    }
}
