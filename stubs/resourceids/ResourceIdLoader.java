/*
 * STAND-IN (outside code): hidden-string helper resourceids.ResourceIdLoader, called members only.
 * Lookups return tokens, never the hidden texts: see hiddenstrings.Tokens.
 */
package resourceids;

import hiddenstrings.Tokens;

public final class ResourceIdLoader {
    private ResourceIdLoader() { }

    public static void load(Class<?> target, long n) {
        Tokens.fill(ResourceIdLoader.class, target, n);
    }
}
