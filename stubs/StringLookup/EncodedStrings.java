/*
 * STAND-IN (outside code): hidden-string helper StringLookup.EncodedStrings, called members only.
 * Lookups return tokens, never the hidden texts: see hiddenstrings.Tokens.
 */
package StringLookup;

import hiddenstrings.Tokens;

public final class EncodedStrings {
    private EncodedStrings() { }

    public static String decode(long n) {
        return Tokens.token(EncodedStrings.class, n);
    }
}
