/*
 * STAND-IN (outside code): hidden-string helper bootstrap.ClassInitializer, called members only.
 * Lookups return tokens, never the hidden texts: see hiddenstrings.Tokens.
 */
package bootstrap;

import hiddenstrings.Tokens;

public final class ClassInitializer {
    private ClassInitializer() { }

    public static void initialize(Class<?> target, long n) {
        Tokens.fill(ClassInitializer.class, target, n);
    }
}
