/*
 * STAND-IN (outside code): hidden-string helper stringpool.StringPool, called members only.
 * Lookups return tokens, never the hidden texts: see hiddenstrings.Tokens.
 */
package stringpool;

import hiddenstrings.Tokens;

public final class StringPool {
    private StringPool() { }

    public static String StrLkp(long n) {
        return Tokens.token(StringPool.class, n);
    }
}
