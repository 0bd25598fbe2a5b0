/*
 * STAND-IN (outside code): hidden-string helper strings.StringPool, called members only.
 * Lookups return tokens, never the hidden texts: see hiddenstrings.Tokens.
 */
package strings;

import hiddenstrings.Tokens;

public final class StringPool {
    private StringPool() { }

    public static String get(long n) {
        return Tokens.token(StringPool.class, n);
    }

    public static void register(Class<?> target, long n) {
        Tokens.fill(StringPool.class, target, n);
    }
}
