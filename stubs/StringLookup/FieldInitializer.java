/*
 * STAND-IN (outside code): hidden-string helper StringLookup.FieldInitializer, called members only.
 * Lookups return tokens, never the hidden texts: see hiddenstrings.Tokens.
 */
package StringLookup;

import hiddenstrings.Tokens;

public final class FieldInitializer {
    private FieldInitializer() { }

    public static void initialize(Class<?> target, long n) {
        Tokens.fill(FieldInitializer.class, target, n);
    }
}
