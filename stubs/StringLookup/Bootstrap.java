/*
 * STAND-IN (outside code): hidden-string helper StringLookup.Bootstrap, called members only.
 * Lookups return tokens, never the hidden texts: see hiddenstrings.Tokens.
 */
package StringLookup;

import hiddenstrings.Tokens;

public final class Bootstrap {
    private Bootstrap() { }

    public static void initialize() {
    }
}
